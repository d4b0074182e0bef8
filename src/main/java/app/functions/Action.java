package app.functions;

/**
 * A piece of work with no input and no result, run when a task completes or ends. It is also
 * an RxJava action, so it can be handed to the served library directly.
 */
public interface Action extends io.reactivex.rxjava3.functions.Action {
    @Override
    void run();
}
