package app.disposables;

/**
 * The handle of a subscription or of scheduled work: dispose() cancels it. It is the served RxJava
 * Disposable and the short-named ed.b_2 too, so it can be handed wherever either is taken.
 */
public interface Completion extends io.reactivex.rxjava3.disposables.Disposable, ed.b_2 {
    @Override
    void dispose();

    @Override
    boolean isDisposed();

    /** The short name of dispose(). */
    @Override
    default void b() {
        dispose();
    }
}
