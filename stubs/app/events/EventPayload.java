// Stands in for Google datatransport's TransportContext (not served) under the name the code uses: the backend an event goes to, its extras (or null) and its priority.
package app.events;

import app.transport.model.Priority;
import common.PayloadBuilder;

public final class EventPayload {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public EventPayload(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    /** A builder whose priority starts at DEFAULT. */
    public static PayloadBuilder builder() {
        PayloadBuilder builder = new PayloadBuilder();
        builder.priority = Priority.DEFAULT;
        return builder;
    }
}
