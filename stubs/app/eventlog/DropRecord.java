// Stands in for Google datatransport's LogEventDropped (not served) under the name the code uses: the number of the reason events were dropped.
package app.eventlog;

public final class DropRecord {
    public final int reason;

    public DropRecord(int reason) {
        this.reason = reason;
    }
}
