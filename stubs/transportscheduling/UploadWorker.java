// Stands in for the data transport library's Uploader under another name: the stores of pending events and of dropped-event counts it uploads from.
package transportscheduling;

public final class UploadWorker {
    public final Object eventStore;
    public final Object healthMetricsStore;

    public UploadWorker(Object eventStore, Object healthMetricsStore) {
        this.eventStore = eventStore;
        this.healthMetricsStore = healthMetricsStore;
    }
}
