// Stands in for Google datatransport's PersistedEvent (not served) under the name the code uses: a stored event's row id, its context and the event.
package eventstore;

import app.events.EventPayload;
import transport.ParamsSnapshot;

public final class EventRecord {
    public final long id;
    public final EventPayload context;
    public final ParamsSnapshot event;

    public EventRecord(long id, EventPayload context, ParamsSnapshot event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
