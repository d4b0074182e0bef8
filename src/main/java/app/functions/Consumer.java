package app.functions;

/**
 * Receives one value: a result, an error or a subscription. It is also an RxJava consumer, so it
 * can be handed to the served library directly.
 */
public interface Consumer extends io.reactivex.rxjava3.functions.Consumer<Object> {
    @Override
    void accept(Object value);
}
