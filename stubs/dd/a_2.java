// Stands in for RxJava's Completable under its shortened name: completion or one error for each dd.b_2
// that subscribes. The schedulers are the served RxJava's.
package dd;

import io.reactivex.rxjava3.core.Scheduler;

public abstract class a_2 {

    /** The source's own work for one observer (subscribeActual). */
    public abstract void e(b_2 observer);

    /** Subscribes the observer. A failure other than a NullPointerException comes back wrapped in one. */
    public final void d(b_2 observer) {
        java.util.Objects.requireNonNull(observer, "observer is null");
        try {
            e(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable t) {
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(t);
            throw npe;
        }
    }

    /** Runs the subscription, and so the work, on the scheduler (subscribeOn). */
    public final kd.h_2 f(Scheduler scheduler) {
        return new kd.h_2(this, scheduler, 0);
    }

    /** Delivers completion or the error on the scheduler (observeOn). */
    public final kd.h_2 c(Scheduler scheduler) {
        return new kd.h_2(this, scheduler, 1);
    }
}
