// Stands in for Google datatransport's Uploader (not served) under another name: the metrics store it clears after an upload.
package app.sync;

public final class MetricsUploadJob {
    public final Object metricsStore;

    public MetricsUploadJob(Object metricsStore) {
        this.metricsStore = metricsStore;
    }
}
