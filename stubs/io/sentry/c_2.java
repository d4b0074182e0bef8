// Stands in for Sentry's Baggage under its shortened name: e whether it may still change, c its sample rate; values go to the served baggage.
package io.sentry;

public final class c_2 {
    public final Baggage baggage;
    public boolean e;
    public Double c;

    public c_2(Baggage baggage) {
        this.baggage = baggage;
        this.e = baggage.isMutable();
    }

    /** Sets one baggage entry while the baggage may still change (set). */
    public void b(String key, String value) {
        if (e) {
            baggage.set(key, value);
        }
    }
}
