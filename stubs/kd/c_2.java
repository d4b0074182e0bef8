// Stands in for RxJava's completable sources under a shortened name: kind 0 runs a task (a dd.c_2 or a job
// taking a CancellableEmitter, through an emitter, or an action), kind 2 runs a Runnable, kind 3 merges an
// array of completables.
package kd;

import java.util.concurrent.atomic.AtomicInteger;

public final class c_2 extends dd.a_2 {
    public final Object task;
    public final int kind;

    public c_2(Object task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void e(final dd.b_2 observer) {
        if (kind == 0 && task instanceof dd.c_2) {
            b_2 emitter = new b_2(observer);
            observer.a(emitter);
            try {
                ((dd.c_2) task).h(emitter);
            } catch (Throwable t) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
                emitter.onError(t);
            }
            return;
        }
        if (kind == 0 && task instanceof app.async.ResultCallback) {
            app.emitters.CancellableEmitter emitter = new app.emitters.CancellableEmitter(new app.callbacks.ResultCallback2() {
                @Override
                public void onSubscribe(app.disposables.Completion d) {
                }

                @Override
                public void onComplete() {
                    observer.onComplete();
                }

                @Override
                public void onError(Throwable error) {
                    observer.onError(error);
                }
            });
            observer.a(emitter);
            try {
                ((app.async.ResultCallback) task).subscribe(emitter);
            } catch (Throwable t) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
                emitter.onError(t);
            }
            return;
        }
        if (kind == 3) {
            merge(observer);
            return;
        }
        // Kinds 0 and 2: the task runs once per subscriber, unless it was disposed first.
        ed.a_2 subscription = new ed.a_2(0);
        observer.a(subscription);
        if (subscription.r) {
            return;
        }
        try {
            if (kind == 2) {
                ((Runnable) task).run();
            } else {
                ((app.functions.Action) task).run();
            }
        } catch (Throwable t) {
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
            if (!subscription.r) {
                observer.onError(t);
            } else {
                io.sentry.config.a_2.E(t);
            }
            return;
        }
        if (!subscription.r) {
            observer.onComplete();
        }
    }

    // All sources run at once; completion comes after the last one, the first error ends the rest.
    private void merge(final dd.b_2 observer) {
        final ed.a_2 subscription = new ed.a_2(0);
        observer.a(subscription);
        final AtomicInteger pending = new AtomicInteger(1);
        final java.util.concurrent.atomic.AtomicBoolean failed = new java.util.concurrent.atomic.AtomicBoolean();
        dd.b_2 inner = new dd.b_2() {
            @Override
            public void a(ed.b_2 upstream) {
                subscription.a(upstream);
            }

            @Override
            public void onComplete() {
                if (pending.decrementAndGet() == 0 && !failed.get()) {
                    observer.onComplete();
                }
            }

            @Override
            public void onError(Throwable error) {
                if (failed.compareAndSet(false, true)) {
                    subscription.b();
                    observer.onError(error);
                } else {
                    io.sentry.config.a_2.E(error);
                }
            }
        };
        // A null entry in the array throws out of this call in this stub, unlike RxJava's merge,
        // which disposes the sources already subscribed and passes a NullPointerException to the
        // observer's onError.
        for (dd.a_2 source : (dd.a_2[]) task) {
            if (subscription.r) {
                return;
            }
            pending.incrementAndGet();
            source.d(inner);
        }
        inner.onComplete();
    }
}
