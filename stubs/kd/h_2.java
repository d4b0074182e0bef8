// Stands in for RxJava's completable subscribeOn (kind 0) and observeOn (kind 1) under a shortened name;
// the work is put on the served RxJava's scheduler.
package kd;

import io.reactivex.rxjava3.core.Scheduler;

public final class h_2 extends dd.a_2 {
    public final dd.a_2 source;
    public final Scheduler scheduler;
    public final int kind;

    public h_2(dd.a_2 source, Scheduler scheduler, int kind) {
        this.source = source;
        this.scheduler = scheduler;
        this.kind = kind;
    }

    @Override
    public final void e(final dd.b_2 observer) {
        if (kind == 0) {
            // The observer gets a subscription that also cancels the scheduled subscribe.
            final ed.a_2 subscription = new ed.a_2(0);
            observer.a(subscription);
            io.reactivex.rxjava3.disposables.Disposable task = scheduler.scheduleDirect(() -> source.d(new dd.b_2() {
                @Override
                public void a(ed.b_2 upstream) {
                    subscription.a(upstream);
                }

                @Override
                public void onComplete() {
                    observer.onComplete();
                }

                @Override
                public void onError(Throwable error) {
                    observer.onError(error);
                }
            }));
            subscription.a(task::dispose);
            return;
        }
        source.d(new dd.b_2() {
            @Override
            public void a(ed.b_2 upstream) {
                observer.a(upstream);
            }

            @Override
            public void onComplete() {
                scheduler.scheduleDirect(observer::onComplete);
            }

            @Override
            public void onError(Throwable error) {
                scheduler.scheduleDirect(() -> observer.onError(error));
            }
        });
    }
}
