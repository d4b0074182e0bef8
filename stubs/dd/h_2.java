// Stands in for RxJava's Observable under its shortened name: a stream for each observer that subscribes.
// It is one of the project's sources (app.async.Call2), so the named observers and operators apply.
package dd;

import app.async.Call2;
import app.callbacks.ResultCallback2;
import io.reactivex.rxjava3.core.Scheduler;
import java.util.concurrent.TimeUnit;

public abstract class h_2 extends Call2 {

    /** 0, 1, 2... first after the initial delay, then every period, on the scheduler (interval). */
    public static nd.r_2 a(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        return new nd.r_2(initialDelay, period, unit, scheduler);
    }

    /** Runs the subscription, and so the work, on the scheduler (subscribeOn). */
    public final h_2 e(Scheduler scheduler) {
        return of(subscribeOn(scheduler));
    }

    /** Delivers the signals on the scheduler (observeOn). */
    public final h_2 b(Scheduler scheduler) {
        return of(observeOn(scheduler));
    }

    /** Subscribes the observer (subscribe). */
    public final void c(ResultCallback2 observer) {
        subscribe(observer);
    }

    static h_2 of(final Call2 source) {
        return new h_2() {
            @Override
            public void subscribeActual(ResultCallback2 observer) {
                source.subscribe(observer);
            }
        };
    }
}
