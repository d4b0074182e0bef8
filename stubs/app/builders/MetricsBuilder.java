// Stands in for Google datatransport's ClientMetrics.Builder (not served) under another name.
package app.builders;

import app.metrics.MetricsSnapshot;

import java.util.List;

public final class MetricsBuilder {
    public Object window;
    public List sources;
    public Object globalMetrics;
    public String namespace;

    public MetricsSnapshot build() {
        return new MetricsSnapshot(window, sources, globalMetrics, namespace);
    }
}
