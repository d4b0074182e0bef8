// Stands in for RxJava's LambdaObserver under a shortened name: each value goes to the onNext consumer, an
// error to the onError consumer. It is the subscription too (c(): disposed), so it can be kept and disposed.
package jd;

import app.callbacks.ResultCallback2;
import app.disposables.Completion;
import app.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicReference;

public final class d_2 extends AtomicReference<Object> implements ResultCallback2, Completion {
    public final io.reactivex.rxjava3.functions.Consumer onNext;
    public final io.reactivex.rxjava3.functions.Consumer onError;

    public d_2(io.reactivex.rxjava3.functions.Consumer onNext, io.reactivex.rxjava3.functions.Consumer onError) {
        this.onNext = onNext;
        this.onError = onError;
    }

    @Override
    public void onSubscribe(Completion d) {
        DisposableHelper.attach(this, d);
    }

    @Override
    public void onNext(Object value) {
        if (isDisposed()) {
            return;
        }
        try {
            onNext.accept(value);
        } catch (Throwable t) {
            // A failing consumer cancels the source and ends the stream with its error.
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
            Object upstream = get();
            if (upstream instanceof Completion) {
                ((Completion) upstream).dispose();
            }
            onError(t);
        }
    }

    @Override
    public void onSuccess(Object value) {
        onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        // After disposal the error goes to the global error handler.
        if (isDisposed()) {
            io.sentry.config.a_2.E(error);
            return;
        }
        lazySet(DisposableHelper.DISPOSED);
        try {
            onError.accept(error);
        } catch (Throwable t) {
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
            io.sentry.config.a_2.E(new io.reactivex.rxjava3.exceptions.CompositeException(error, t));
        }
    }

    @Override
    public void onComplete() {
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    /** The short name of isDisposed(). */
    public boolean c() {
        return isDisposed();
    }
}
