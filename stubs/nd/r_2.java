// Stands in for RxJava's Observable.interval under its shortened name: 0, 1, 2... on the scheduler.
package nd;

import app.async.Call2;
import app.callbacks.ResultCallback2;
import io.reactivex.rxjava3.core.Scheduler;
import java.util.concurrent.TimeUnit;

public final class r_2 extends dd.h_2 {
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public r_2(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(ResultCallback2 observer) {
        Call2.interval(initialDelay, period, unit, scheduler).subscribe(observer);
    }
}
