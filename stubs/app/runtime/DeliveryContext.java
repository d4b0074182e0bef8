// Stands in for Google datatransport's TransportContext (not served) under another name: the backend, priority and extras events are sent with.
package app.runtime;

public final class DeliveryContext {
    public final String backendName;
    public final int priority;
    public final byte[] extras;

    public DeliveryContext(String backendName, int priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }
}
