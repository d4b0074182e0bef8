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

    /** When the span started (getStartDate). */
    public final Start v() {
        return new Start(span.getStartDate());
    }

    /** The span's ids: r the span id (getSpanContext). */
    public final Ids q() {
        return new Ids(span.getSpanContext().getSpanId());
    }

    /** A span's start date; a compares it with another (compareTo). */
    public static final class Start {
        public final SentryDate date;

        public Start(SentryDate date) {
            this.date = date;
        }

        public int a(Start other) {
            return date.compareTo(other.date);
        }
    }

    /** A span's ids: r its span id. */
    public static final class Ids {
        public final SpanId r;

        public Ids(SpanId spanId) {
            this.r = spanId;
        }
    }
}
