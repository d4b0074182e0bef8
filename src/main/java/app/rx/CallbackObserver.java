/*
 * Delivers at most one terminal signal, a value or an error, to a ResultCallback2, and keeps the
 * current Completion in its own AtomicReference slot. trySuccess and tryError each swap
 * DisposableHelper.DISPOSED into the slot, so only the first caller to find a value other than
 * DISPOSED signals downstream and then disposes what it replaced.
 */
package app.rx;

import app.callbacks.ResultCallback2;

import app.disposables.Completion;

import app.disposables.DisposableHelper;

import errors.ErrorFactory;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver extends AtomicReference implements Completion {
    public final ResultCallback2 downstream;

    public CallbackObserver(ResultCallback2 downstream) {
        this.downstream = downstream;
    }

    public final boolean isDisposed() {
        return DisposableHelper.isDisposed((Completion) get());
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    public final void reportUnhandled(Throwable t) {
        // An error that cannot be delivered, because a signal already went out, is passed to a_2.E
        // instead.
        if (!tryError(t)) {
            io.sentry.config.a_2.E(t);
        }
    }

    public final void trySuccess(Object value) {
        Object current = get();
        if (current != DisposableHelper.DISPOSED) {
            // getAndSet settles a race between two callers that both passed the get() check: only
            // one of them sees a previous value other than DISPOSED.
            Completion d = (Completion) getAndSet(DisposableHelper.DISPOSED);
            if (d != DisposableHelper.DISPOSED) {
                try {
                    // A null value is delivered as an error, so downstream never receives
                    // onSuccess(null).
                    if (value == null) {
                        downstream.onError(ErrorFactory.create("onSuccess called with a null value."));
                    } else {
                        downstream.onSuccess(value);
                    }
                } finally {
                    // finally disposes the replaced Completion even if downstream throws; null
                    // means no Completion had been stored yet.
                    if (d != null) {
                        d.dispose();
                    }
                }
            }
        }
    }

    public final boolean tryError(Throwable t) {
        if (t == null) {
            t = ErrorFactory.create("onError called with a null Throwable.");
        }

        Object current = get();
        if (current != DisposableHelper.DISPOSED) {
            Completion d = (Completion) getAndSet(DisposableHelper.DISPOSED);
            if (d != DisposableHelper.DISPOSED) {
                try {
                    downstream.onError(t);
                } finally {
                    if (d != null) {
                        d.dispose();
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        return CallbackObserver.class.getSimpleName() + "{" + super.toString() + "}";
    }
}
