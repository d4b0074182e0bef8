// Stands in for RxJava's Scheduler under its shortened name: hands each worker and clock reading on to a served RxJava scheduler.
package pd;

import io.reactivex.rxjava3.core.Scheduler;
import java.util.concurrent.TimeUnit;

public final class j extends Scheduler {
    public final Scheduler delegate;

    public j(Scheduler delegate) {
        this.delegate = delegate;
    }

    @Override
    public Worker createWorker() {
        return delegate.createWorker();
    }

    @Override
    public long now(TimeUnit unit) {
        return delegate.now(unit);
    }
}
