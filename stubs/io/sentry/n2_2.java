// Stands in for Google datatransport's SQLiteEventStore database functions (not served) under a shortened name: kind 22 loads the transport contexts that have stored events.
package io.sentry;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.runtime.DeliveryContext;

import java.util.ArrayList;
import java.util.List;

public final class n2_2 {
    public final int kind;

    public n2_2(int kind) {
        this.kind = kind;
    }

    public Object apply(SQLiteDatabase database) {
        switch (kind) {
            case 22:
            default: {
                List<DeliveryContext> contexts = new ArrayList<>();
                Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                try {
                    while (cursor.moveToNext()) {
                        contexts.add(new DeliveryContext(cursor.getString(1), cursor.getInt(2), cursor.isNull(3) ? null : cursor.getBlob(3)));
                    }
                } finally {
                    cursor.close();
                }
                return contexts;
            }
        }
    }
}
