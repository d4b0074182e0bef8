package common;

import app.events.EventPayload;

/**
 * Builds the context an event is queued under: the backend it goes to, its priority and any extra
 * bytes.
 */
public final class PayloadBuilder {
    public String backendName;
    public app.transport.model.Priority priority;
    public byte[] extras;

    public PayloadBuilder setBackendName(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        this.backendName = backendName;
        return this;
    }

    /** Fails when the backend name or the priority is missing. */
    public EventPayload build() {
        if (backendName == null || priority == null) {
            throw new IllegalStateException("Missing required properties:" + (backendName == null ? " backendName" : "") + (priority == null ? " priority" : ""));
        }
        return new EventPayload(backendName, extras, priority);
    }
}
