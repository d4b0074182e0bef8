// Stands in for Sentry's Span under its shortened name, as seen when it finishes: g whether it has finished, b its finish date.
package io.sentry;

public final class h6_2 {
    public final ISpan span;
    public final boolean g;
    public final SentryDate b;

    public h6_2(ISpan span) {
        this.span = span;
        this.g = span.isFinished();
        this.b = span.getFinishDate();
    }
}
