// Stands in for Sentry's TransactionPerformanceCollector under its shortened name; hands on to the served collector.
package io.sentry;

public final class k_2 {
    public final TransactionPerformanceCollector collector;

    public k_2(TransactionPerformanceCollector collector) {
        this.collector = collector;
    }

    /** Told of a finished span (onSpanFinished). */
    public void b(h6_2 span) {
        collector.onSpanFinished(span.span);
    }

    /** Stops collecting for the transaction and returns what was collected, or null (stop). */
    public java.util.List<PerformanceCollectionData> f(d6_2 tracer) {
        return collector.stop(tracer.transaction);
    }
}
