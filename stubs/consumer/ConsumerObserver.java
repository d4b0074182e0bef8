// Stands in for RxJava's doFinally observers under another name: kind 0 wraps a completable observer,
// kind 1 a single observer; the action runs once after completion, success, error or disposal. It is the
// project's named observer and handle too (ResultCallback2, Completion), so named sources take it.
package consumer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsumerObserver implements app.callbacks.ResultCallback2, app.disposables.Completion {
    public final Object downstream;
    public final app.functions.Action onFinally;
    public final int kind;
    private final AtomicBoolean ran = new AtomicBoolean();
    private ed.b_2 upstream;

    public ConsumerObserver(Object downstream, app.functions.Action onFinally, int kind) {
        this.downstream = downstream;
        this.onFinally = onFinally;
        this.kind = kind;
    }

    @Override
    public final void a(ed.b_2 subscription) {
        upstream = subscription;
        if (kind == 0) {
            ((dd.b_2) downstream).a(this);
        } else {
            ((dd.p_2) downstream).a(this);
        }
    }

    @Override
    public final void onComplete() {
        ((dd.b_2) downstream).onComplete();
        runFinally();
    }

    @Override
    public final void onSuccess(Object value) {
        // A completable observer (kind 0) takes a named source's success as its completion.
        if (kind == 0) {
            onComplete();
            return;
        }
        ((dd.p_2) downstream).onSuccess(value);
        runFinally();
    }

    @Override
    public final void onError(Throwable error) {
        if (kind == 0) {
            ((dd.b_2) downstream).onError(error);
        } else {
            ((dd.p_2) downstream).onError(error);
        }
        runFinally();
    }

    @Override
    public final void b() {
        if (upstream != null) {
            upstream.b();
        }
        runFinally();
    }

    /** A subscription from a named source (the named form of a()). */
    @Override
    public final void onSubscribe(app.disposables.Completion d) {
        a(d);
    }

    @Override
    public final void dispose() {
        b();
    }

    /** True once the action has run (after the end or on dispose). */
    @Override
    public final boolean isDisposed() {
        return ran.get();
    }

    // An error thrown by the action goes to the global error handler.
    private void runFinally() {
        if (ran.compareAndSet(false, true)) {
            try {
                onFinally.run();
            } catch (Throwable t) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
                io.sentry.config.a_2.E(t);
            }
        }
    }
}
