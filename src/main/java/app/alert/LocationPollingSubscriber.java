/*
 * Runs a one-off background job for each subscriber. The emitter and a CancellableTask are stored
 * together under a lock. If the task is not cancelled and started is false, a new single-thread
 * scheduled executor runs the job at once. A RuntimeException thrown during setup is reported
 * through the emitter's onError rather than thrown to the caller.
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

public final class LocationPollingSubscriber extends SingleSource
{
    public final ApiRepository client;
    public Emitter emitter;
    public final int period;

    public ScheduledExecutorService executor;
    public ScheduledFuture future;
    public gf.e_2 subscription;
    public final Object lock = new Object();
    public final AtomicBoolean started = new AtomicBoolean(false);
    public CancellableTask task;

    public LocationPollingSubscriber(Context context, int period)
    {
        client = new ApiRepository(context);
        this.period = period;
    }

    @Override
    public void subscribe(Emitter emitter)
    {
        // A new task is made on every subscribe, replacing any earlier one held in the field.
        task = new CancellableTask(this, 2);

        synchronized (lock)
        {
            this.emitter = emitter;

            emitter.setCancellable(task);
        }

        if (!task.cancelled)
        {
            // started is read but never set in this class, so every subscribe that passes the
            // cancel check creates a new executor.
            boolean nonEmpty = started.get();
            if (!nonEmpty)
            {
                try
                {
                    executor = Executors.newSingleThreadScheduledExecutor();
                    // The executor was just created, so this check only guards the schedule call.
                    // The future is stored for later use.
                    if (!executor.isShutdown())
                    {
                        future = executor.schedule(new io.sentry.logger.c_2(this, 12), 0, TimeUnit.SECONDS);
                    }
                }
                catch (RuntimeException e)
                {
                    this.emitter.onError(e);
                }
            }
        }
    }

}
