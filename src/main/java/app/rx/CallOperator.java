/*
 * Turns a source's error into a replacement. Each subscriber gets its own Fallback observer, which
 * passes success and completion on unchanged and hands an error to the fallback function. If the
 * result is a dd.o_2, it is given this same Fallback, and its signals then reach the downstream.
 * Any other result is delivered as the success.
 */
package app.rx;

import app.async.Call2;
import app.callbacks.ResultCallback2;
import app.disposables.Completion;
import app.disposables.DisposableHelper;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Falls back on an error of the source (kind 1 is made): the fallback turns the error into the
 * value to give instead, or into a source whose result is given instead.
 */
public final class CallOperator extends Call2 {
    public final Call2 source;
    public final Object fallback;
    public final int kind;

    public CallOperator(Call2 source, Object fallback, int kind) {
        this.source = source;
        this.fallback = fallback;
        this.kind = kind;
    }

    @Override
    public void subscribeActual(ResultCallback2 observer) {
        source.subscribe(new Fallback(observer));
    }

    /**
     * Its AtomicReference value is the current upstream handle, which dispose and isDisposed act
     * on.
     */
    private final class Fallback extends AtomicReference<Object> implements ResultCallback2, Completion {
        final ResultCallback2 downstream;
        boolean resumed;

        Fallback(ResultCallback2 downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Completion d) {
            // A second onSubscribe comes from the fallback's source. Its handle takes the old
            // one's place, and downstream, which already holds this object, is not told again.
            if (resumed) {
                DisposableHelper.replace(this, d);
            } else if (DisposableHelper.attach(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable error) {
            // An error that arrives after resuming is passed on as it is, not sent through the
            // fallback a second time.
            if (resumed) {
                downstream.onError(error);
                return;
            }
            Object instead;
            try {
                // A null result becomes a NullPointerException, which the catch below reports as
                // CompositeException(error, that exception).
                instead = java.util.Objects.requireNonNull(((Function) fallback).apply(error), "The fallback returned a null value");
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                downstream.onError(new CompositeException(error, t));
                return;
            }
            // resumed is set before e(this) so that the handle it brings goes through replace, not
            // attach.
            if (instead instanceof dd.o_2) {
                resumed = true;
                ((dd.o_2) instead).e(this);
            } else {
                downstream.onSuccess(instead);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}
