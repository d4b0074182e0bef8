// Stands in for Google datatransport's backend request and work scheduler (not served) under one name: the URL, key and batch of a send, and the contexts scheduled for upload.
package app.scheduling;

import app.runtime.DeliveryContext;

import java.util.ArrayList;
import java.util.List;

public final class TransportRequest {
    public final Object url;
    public final Object apiKey;
    public final Object batch;
    /** The contexts scheduled for upload, in order. */
    public final List<DeliveryContext> scheduled = new ArrayList<>();

    public TransportRequest(Object url, Object apiKey, Object batch) {
        this.url = url;
        this.apiKey = apiKey;
        this.batch = batch;
    }

    public void schedule(DeliveryContext context, int attemptNumber, boolean force) {
        synchronized (scheduled) {
            if (force || !scheduled.contains(context)) {
                scheduled.add(context);
            }
        }
    }
}
