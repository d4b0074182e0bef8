package reactive;

import app.disposables.Completion;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.concurrent.TimeUnit;

/**
 * The project's scheduler: a served RxJava scheduler (so it goes wherever one is taken) that hands its
 * work on to the served one it wraps, and gives back the handle of scheduled work as a Completion.
 */
public class TaskScheduler extends Scheduler {
    public final Scheduler delegate;

    public TaskScheduler(Scheduler delegate) {
        this.delegate = delegate;
    }

    /** The scheduler itself when it is already a TaskScheduler, else a TaskScheduler over it. */
    public static TaskScheduler of(Scheduler scheduler) {
        java.util.Objects.requireNonNull(scheduler, "scheduler is null");
        return scheduler instanceof TaskScheduler ? (TaskScheduler) scheduler : new TaskScheduler(scheduler);
    }

    @Override
    public Worker createWorker() {
        return delegate.createWorker();
    }

    /** Runs the work as soon as the wrapped scheduler can. */
    public Completion schedule(Runnable run) {
        return wrap(delegate.scheduleDirect(run));
    }

    public Completion schedule(Runnable run, long delay, TimeUnit unit) {
        return wrap(delegate.scheduleDirect(run, delay, unit));
    }

    /** The served handle as a Completion. */
    public static Completion wrap(final Disposable d) {
        if (d instanceof Completion) {
            return (Completion) d;
        }
        return new Completion() {
            @Override
            public void dispose() {
                d.dispose();
            }

            @Override
            public boolean isDisposed() {
                return d.isDisposed();
            }
        };
    }
}
