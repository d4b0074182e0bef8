package app.emitters;

import app.callbacks.ResultCallback2;
import app.disposables.Completion;
import app.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import java.util.concurrent.atomic.AtomicReference;

/**
 * What a created source's work signals through: values go to the observer until it disposes or a
 * terminal signal (onSuccess, onComplete, onError) has been given. The held handle (setDisposable,
 * setCancellable) is disposed at the end or on dispose().
 */
public class Emitter extends AtomicReference<Object> implements Completion {
    public final ResultCallback2 observer;

    public Emitter(ResultCallback2 observer) {
        this.observer = observer;
    }

    /** One value, and the end: a null value becomes an error. */
    public void onSuccess(Object value) {
        if (get() != DisposableHelper.DISPOSED) {
            Object d = getAndSet(DisposableHelper.DISPOSED);
            if (d != DisposableHelper.DISPOSED) {
                try {
                    if (value == null) {
                        observer.onError(new NullPointerException("onSuccess called with a null value."));
                    } else {
                        observer.onSuccess(value);
                    }
                } finally {
                    release(d);
                }
            }
        }
    }

    /** One value of a stream. */
    public void onNext(Object value) {
        if (value == null) {
            onError(new NullPointerException("onNext called with a null value."));
            return;
        }
        if (!isDisposed()) {
            observer.onNext(value);
        }
    }

    public void onComplete() {
        if (get() != DisposableHelper.DISPOSED) {
            Object d = getAndSet(DisposableHelper.DISPOSED);
            if (d != DisposableHelper.DISPOSED) {
                try {
                    observer.onComplete();
                } finally {
                    release(d);
                }
            }
        }
    }

    /** The same as onComplete(). */
    public void complete() {
        onComplete();
    }

    /** An error after the end (or after dispose) goes to RxJava's error handler. */
    public void onError(Throwable error) {
        if (!tryOnError(error)) {
            RxJavaPlugins.onError(error);
        }
    }

    /** Delivers the error unless the emitter has ended; true if it did. */
    public boolean tryOnError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with a null Throwable.");
        }
        if (get() != DisposableHelper.DISPOSED) {
            Object d = getAndSet(DisposableHelper.DISPOSED);
            if (d != DisposableHelper.DISPOSED) {
                try {
                    observer.onError(error);
                } finally {
                    release(d);
                }
                return true;
            }
        }
        return false;
    }

    /** The handle that cancels the work; the previous one is disposed. */
    public void setDisposable(Completion d) {
        DisposableHelper.set(this, d);
    }

    /** The work's cancel hook, run once when the emitter ends or is disposed. */
    public void setCancellable(final ed.b_2 cancellable) {
        setDisposable(new Completion() {
            private final java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();

            @Override
            public void dispose() {
                if (done.compareAndSet(false, true)) {
                    cancellable.b();
                }
            }

            @Override
            public boolean isDisposed() {
                return done.get();
            }
        });
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    /** True once the observer has disposed or the emitter has ended. */
    public boolean isCancelled() {
        return isDisposed();
    }

    @Override

    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    private static void release(Object d) {
        if (d instanceof ed.b_2) {
            ((ed.b_2) d).b();
        }
    }
}
