// Stands in for Sentry's span (io.sentry.ISpan) under its shortened name; hands on to the served span.
package io.sentry;

public final class g1 {
    public final ISpan span;

    public g1(ISpan span) {
        this.span = span;
    }

    /** Starts a child span for the operation (startChild). */
    public final g1 t(String operation, String description) {
        return new g1(span.startChild(operation, description));
    }

    /** Sets how the span's work ended (setStatus). */
    public final void a(m6_2 status) {
        span.setStatus(SpanStatus.valueOf(status.name()));
    }

    /** Ends the span (finish). */
    public final void i() {
        span.finish();
    }
}
