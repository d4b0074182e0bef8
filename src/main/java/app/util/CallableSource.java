package app.util;

import java.util.concurrent.Callable;

import app.callbacks.ResultCallback2;
import app.disposables.AtomicDisposable;
import app.maps.internal.ViewUtils;

/**
 * A source that runs the callable once per subscriber and gives its result (kind 1). A null result
 * is an error; an error after the subscriber has gone is dropped.
 */
public final class CallableSource<T> extends AsyncSource<T> {
    public final Callable<? extends T> callable;
    public final int kind;

    public CallableSource(Callable<? extends T> callable, int kind) {
        this.callable = callable;
        this.kind = kind;
    }

    @Override
    public void subscribeActual(ResultCallback2 observer) {
        AtomicDisposable subscription = new AtomicDisposable();
        observer.onSubscribe(subscription);
        if (subscription.isDisposed()) {
            return;
        }
        T value;
        try {
            value = java.util.Objects.requireNonNull(callable.call(), "The callable returned a null value");
        } catch (Throwable t) {
            ViewUtils.rethrowIfFatal(t);
            if (!subscription.isDisposed()) {
                observer.onError(t);
            }
            return;
        }
        if (!subscription.isDisposed()) {
            observer.onSuccess(value);
        }
    }
}
