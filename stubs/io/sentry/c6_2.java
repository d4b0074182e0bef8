// Stands in for Sentry's SentryTracer.FinishStatus under its shortened name: a whether the transaction is finishing, b with which status.
package io.sentry;

public final class c6_2 {
    public final boolean a;
    public final m6_2 b;

    public c6_2(boolean finishing, m6_2 status) {
        this.a = finishing;
        this.b = status;
    }
}
