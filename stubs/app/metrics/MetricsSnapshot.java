// Stands in for Google datatransport's ClientMetrics (not served) under another name: the drop counts by log source, built by MetricsBuilder.
package app.metrics;

import java.util.List;

public final class MetricsSnapshot {
    public final Object window;
    public final List sources;
    public final Object globalMetrics;
    public final String namespace;

    public MetricsSnapshot(Object window, List sources, Object globalMetrics, String namespace) {
        this.window = window;
        this.sources = sources;
        this.globalMetrics = globalMetrics;
        this.namespace = namespace;
    }
}
