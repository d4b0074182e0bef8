/*
 * Starts a background job when a subscriber attaches. It stores the emitter under a lock and
 * registers a CancellableTask as the emitter's cancellable. Unless that task is already cancelled
 * or started is set, it schedules work on a new single-thread scheduler with no delay. A
 * RuntimeException while setting up the executor goes to the emitter as an error.
 */
package app.alert;

import android.content.Context;

import api.ApiRepository;
import app.emitters.Emitter;
import app.rx.SingleSource;
import app.dispatch.ui.CancellableTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DelayedLocationSubscriber extends SingleSource
{
    public final int period;

    public final ApiRepository client;
    public Emitter emitter;
    public ScheduledExecutorService executor;
    public ScheduledFuture future;
    public gf.e_2 subscription;

    public DelayedLocationSubscriber(Context context, int period)
    {
        this.client = new ApiRepository(context);
        this.period = period;
    }

    public final Object lock = new Object();

    public final AtomicBoolean started = new AtomicBoolean(false);

    public CancellableTask task;

    @Override
    public void subscribe(Emitter emitter)
    {
        task = new CancellableTask(this, 3);

        // Setting the emitter and its cancellable inside the same lock means code synchronising on
        // lock never sees the emitter without its cancellable.
        synchronized (this.lock)
        {
            this.emitter = emitter;

            emitter.setCancellable(task);
        }

        if (!task.cancelled)
        {
            // started is only read here, never set. When it is already true, no executor is
            // created and the emitter gets nothing from this method.
            boolean nonEmpty = started.get();
            if (!nonEmpty)
            {
                try
                {
                    executor = Executors.newSingleThreadScheduledExecutor();
                    if (!executor.isShutdown())
                    {
                        // A delay of zero seconds runs the job as soon as the executor thread is
                        // free. The returned future is kept in a field.
                        future = executor.schedule(new io.sentry.logger.c_2(this, 13), 0, TimeUnit.SECONDS);
                    }
                } catch (RuntimeException e)
                {
                    this.emitter.onError(e);
                }
            }
        }
    }
}
