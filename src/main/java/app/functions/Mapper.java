package app.functions;

/**
 * Turns one value into another. It is also an RxJava function, so it can be handed to the served
 * library directly.
 */
public interface Mapper extends io.reactivex.rxjava3.functions.Function<Object, Object> {
    @Override
    Object apply(Object value);
}
