// Stands in for Google datatransport's SQLiteEventStore (not served) under the name the code uses: its config and its loading of one context's events.
package eventstore;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.events.EventPayload;

public abstract class EventQueue implements app.eventstore.EventSink {
    public final QueryParams config;

    protected EventQueue(QueryParams config) {
        this.config = config;
    }

    /** At most limit stored events of the context, without their metadata. */
    public abstract List<EventRecord> loadEvents(SQLiteDatabase database, EventPayload context, int limit);

    /** Runs the work on the store's database in one transaction and returns its result (inTransaction). */
    public abstract Object submit(app.eventstore.Executable work);
}
