// Stands in for Google datatransport's LogEventDropped (not served) under its shortened name: a count of events dropped for one reason.
package f5;

public final class d_2 {
    public final long a;
    public final c_2 b;

    public d_2(long eventsDroppedCount, c_2 reason) {
        this.a = eventsDroppedCount;
        this.b = reason;
    }
}
