package app.callbacks;

import app.disposables.Completion;

/**
 * The observer of every source (Call2): onSubscribe first with the handle that cancels, then values
 * (onNext for a stream, onSuccess for one value) and at most one of onComplete or onError. It is also
 * the short-named single and completable observer (dd.p_2, dd.b_2), whose a() is onSubscribe.
 */
public interface ResultCallback2 extends dd.p_2, dd.b_2 {
    void onSubscribe(Completion d);

    /** One value, and the end. An observer of a completable takes it as the completion. */
    @Override
    default void onSuccess(Object value) {
        onComplete();
    }

    @Override
    void onError(Throwable error);

    /** The short name of onSubscribe. */
    @Override
    default void a(final ed.b_2 subscription) {
        if (subscription instanceof Completion) {
            onSubscribe((Completion) subscription);
            return;
        }
        // A short-named handle: disposing the wrapper disposes it.
        onSubscribe(new Completion() {
            private volatile boolean disposed;

            @Override
            public void dispose() {
                disposed = true;
                subscription.b();
            }

            @Override
            public boolean isDisposed() {
                return disposed;
            }
        });
    }

    /** A stream's value; an observer that takes one value takes each as a success. */
    default void onNext(Object value) {
        onSuccess(value);
    }

    /** The end of a stream or of a completable; an observer of one value has nothing more to do. */
    @Override
    default void onComplete() {
    }
}
