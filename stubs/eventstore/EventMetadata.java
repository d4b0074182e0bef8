// Stands in for one row of Google datatransport's event_metadata table (not served): a name and its value.
package eventstore;

public final class EventMetadata {
    public final String name;
    public final String value;

    public EventMetadata(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
