// Stands in for Google datatransport's TimeWindow (not served) under its shortened name: the start and end millis a metrics upload covers.
package f5;

public final class g_2 {
    public final long a;
    public final long b;

    public g_2(long startMs, long endMs) {
        this.a = startMs;
        this.b = endMs;
    }
}
