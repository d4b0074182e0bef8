// Stands in for RxJava's single subscribeOn under its shortened name: the source is subscribed, and so does its work, on the scheduler.
package od;

import io.reactivex.rxjava3.core.Scheduler;

public final class d_2 extends dd.o_2 {
    public final dd.o_2 source;
    public final Scheduler scheduler;

    public d_2(dd.o_2 source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void f(final dd.p_2 observer) {
        // One subscription cancels both the scheduled subscribe and the source's own subscription.
        final ed.a_2 subscription = new ed.a_2(0);
        observer.a(subscription);
        io.reactivex.rxjava3.disposables.Disposable task = scheduler.scheduleDirect(() -> source.e(new dd.p_2() {
            @Override
            public void a(ed.b_2 upstream) {
                subscription.a(upstream);
            }

            @Override
            public void onSuccess(Object value) {
                observer.onSuccess(value);
            }

            @Override
            public void onError(Throwable error) {
                observer.onError(error);
            }
        }));
        subscription.a(task::dispose);
    }

    /** Waits on this thread for the value and gives it; an error is thrown (blockingGet). */
    public final Object a() {
        return app.async.Call2.from(this).blockingGet();
    }
}
