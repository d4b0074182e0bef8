// Stands in for Google datatransport's WorkInitializer (not served) under another name: the event store and the scheduler its pending contexts go to.
package app.scheduling;

public final class UploadTask {
    public final Object eventStore;
    public final Object scheduler;

    public UploadTask(Object eventStore, Object scheduler) {
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }
}
