package functions;

/**
 * Turns one value into another: a response into its body, a row into a model, a result into the
 * next request. It is also an RxJava function, so it can be handed to the served library directly.
 */
public interface ActionCallback extends io.reactivex.rxjava3.functions.Function<Object, Object> {
    @Override
    Object apply(Object value) throws Throwable;
}
