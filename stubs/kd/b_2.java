// Stands in for RxJava's completable-create emitter under its shortened name: hands one completion or
// one error to the observer, and is the observer's subscription.
package kd;

import java.util.concurrent.atomic.AtomicBoolean;

public final class b_2 implements ed.b_2 {
    public final dd.b_2 downstream;
    private final AtomicBoolean done = new AtomicBoolean();

    public b_2(dd.b_2 downstream) {
        this.downstream = downstream;
    }

    /** True once the observer has disposed or a terminal signal went out (isDisposed). */
    public final boolean c() {
        return done.get();
    }

    /** Completes the observer once (onComplete). */
    public final void d() {
        if (done.compareAndSet(false, true)) {
            downstream.onComplete();
        }
    }

    /** Hands the error on once; a late error goes to the global error handler. */
    public final void onError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with a null Throwable.");
        }
        if (done.compareAndSet(false, true)) {
            downstream.onError(error);
        } else {
            io.sentry.config.a_2.E(error);
        }
    }

    @Override
    public final void b() {
        done.set(true);
    }
}
