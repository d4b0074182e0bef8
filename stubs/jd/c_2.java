// Stands in for RxJava's callback observers under a shortened name: kind 0 observes a completable
// (onError consumer, onComplete action), kind 1 a single (onSuccess consumer, onError consumer), kind 2
// a completable followed by another (andThen: the observer, then the next completable).
// It is also the subscription, so it can be kept in a composite and disposed with it.
package jd;

import java.util.concurrent.atomic.AtomicReference;

public final class c_2 implements dd.b_2, dd.p_2, ed.b_2, app.disposables.Completion {
    public final int kind;
    public final Object first;
    public final Object second;
    private final AtomicReference<ed.b_2> upstream = new AtomicReference<>();
    private static final ed.b_2 DISPOSED = () -> { };

    public c_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void a(ed.b_2 subscription) {
        // A subscription that arrives after disposal is cancelled at once.
        if (!upstream.compareAndSet(null, subscription)) {
            subscription.b();
        }
    }

    @Override
    public final void onComplete() {
        if (upstream.getAndSet(DISPOSED) == DISPOSED) {
            return;
        }
        if (kind == 2) {
            ((dd.a_2) second).d((dd.b_2) first);
            return;
        }
        try {
            ((app.functions.Action) second).run();
        } catch (Throwable t) {
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
            io.sentry.config.a_2.E(t);
        }
    }

    @Override
    public final void onSuccess(Object value) {
        // A completable observer (kind 0) takes a named source's success as its completion.
        if (kind == 0) {
            onComplete();
            return;
        }
        if (upstream.getAndSet(DISPOSED) == DISPOSED) {
            return;
        }
        try {
            ((app.functions.Consumer) first).accept(value);
        } catch (Throwable t) {
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
            io.sentry.config.a_2.E(t);
        }
    }

    @Override
    public final void onError(Throwable error) {
        if (upstream.getAndSet(DISPOSED) == DISPOSED) {
            io.sentry.config.a_2.E(error);
            return;
        }
        if (kind == 2) {
            ((dd.b_2) first).onError(error);
            return;
        }
        try {
            ((app.functions.Consumer) (kind == 0 ? first : second)).accept(error);
        } catch (Throwable t) {
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
            io.sentry.config.a_2.E(new io.reactivex.rxjava3.exceptions.CompositeException(error, t));
        }
    }

    @Override
    public final void b() {
        ed.b_2 current = upstream.getAndSet(DISPOSED);
        if (current != null && current != DISPOSED) {
            current.b();
        }
    }

    @Override
    public final void dispose() {
        b();
    }

    @Override
    public final boolean isDisposed() {
        return upstream.get() == DISPOSED;
    }
}
