package app.rx.internal;

import reactive.TaskScheduler;

/**
 * A pool scheduler for background work: kind 0 is the served io pool (blocking work: network,
 * database, files), kind 1 the served computation pool (timers and CPU work).
 */
public final class IoScheduler extends TaskScheduler {
    public final int kind;

    public IoScheduler(int kind) {
        super(kind == 1 ? io.reactivex.rxjava3.schedulers.Schedulers.computation()
                : io.reactivex.rxjava3.schedulers.Schedulers.io());
        this.kind = kind;
    }
}
