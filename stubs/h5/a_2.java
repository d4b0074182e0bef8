// Stands in for Google datatransport's Uploader (not served) under its shortened name: d the event store, a the scheduler that plans the next upload of a transport context.
package h5;

public final class a_2 {
    /** Plans an upload attempt for the transport context (WorkScheduler.schedule). */
    public interface Scheduler {
        void m0(c5.j transportContext, int attemptNumber, boolean force);
    }

    public final Scheduler a;
    public final Object d;

    public a_2(Scheduler scheduler, Object eventStore) {
        this.a = scheduler;
        this.d = eventStore;
    }
}
