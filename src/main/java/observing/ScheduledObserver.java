/*
 * Each upstream signal is queued as a {tag, value} pair and posted to the scheduler, and run()
 * later replays the queued pairs downstream in order. The wip counter ensures only one drain is
 * scheduled or running at a time. The observer is its own upstream handle through the
 * AtomicReference, so dispose() and isDisposed() act on the Completion attached in onSubscribe.
 */
package observing;

import app.callbacks.ResultCallback2;
import app.disposables.Completion;
import app.disposables.DisposableHelper;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import reactive.TaskScheduler;

/**
 * observeOn's observer: signals from upstream are queued in order and delivered downstream by work
 * run on the scheduler, one drain at a time. mode 1 is the form the operators create.
 */
public final class ScheduledObserver extends AtomicReference<Object> implements ResultCallback2, Completion, Runnable {
    public final ResultCallback2 downstream;
    public final TaskScheduler scheduler;
    public final int mode;
    /**
     * Tags are 0 next, 1 success, 2 complete and 3 error, matching the switch in run().
     */
    private final ConcurrentLinkedQueue<Object[]> queue = new ConcurrentLinkedQueue<>();
    private final AtomicInteger wip = new AtomicInteger();
    /**
     * Set when a terminal signal is delivered; any signal polled after that is dropped along with
     * the rest of the queue.
     */
    private volatile boolean done;

    public ScheduledObserver(ResultCallback2 downstream, TaskScheduler scheduler, int mode) {
        this.downstream = downstream;
        this.scheduler = scheduler;
        this.mode = mode;
    }

    @Override
    public void onSubscribe(Completion d) {
        // Downstream gets this observer as its handle only when the upstream handle was attached.
        if (DisposableHelper.attach(this, d)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onSuccess(Object value) {
        post(new Object[]{1, value});
    }

    @Override
    public void onNext(Object value) {
        post(new Object[]{0, value});
    }

    @Override
    public void onComplete() {
        post(new Object[]{2, null});
    }

    @Override
    public void onError(Throwable error) {
        post(new Object[]{3, error});
    }

    private void post(Object[] signal) {
        queue.offer(signal);
        // Only the post that raises wip from 0 schedules a drain; later posts just add to the
        // count for the running drain to see.
        if (wip.getAndIncrement() == 0) {
            scheduler.schedule(this);
        }
    }

    @Override
    public void run() {
        int missed = 1;
        do {
            Object[] signal;
            while ((signal = queue.poll()) != null) {
                if (done || isDisposed()) {
                    queue.clear();
                    break;
                }
                switch ((Integer) signal[0]) {
                    case 0:
                        downstream.onNext(signal[1]);
                        break;
                    case 1:
                        done = true;
                        downstream.onSuccess(signal[1]);
                        break;
                    case 2:
                        done = true;
                        downstream.onComplete();
                        break;
                    default:
                        done = true;
                        downstream.onError((Throwable) signal[1]);
                        break;
                }
            }
            // If two signals arrive during a drain, wip goes from 1 to 3. Subtracting 1 leaves 2,
            // so the loop runs again, and subtracting 2 then leaves 0, which ends the drain.
            missed = wip.addAndGet(-missed);
        } while (missed != 0);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override

    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
