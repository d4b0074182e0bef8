// Stands in for Google datatransport's SQLiteEventStore cursor functions (not served) under another name: kind 22 reads drop counts (log source, reason, count) into the metrics.
package app.handlers;

import android.database.Cursor;

import app.builders.MetricsBuilder;
import app.store.EventDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DropRecordReader {
    public final EventDatabase store;
    public final Map bySource;
    public final MetricsBuilder builder;
    public final int kind;

    public DropRecordReader(EventDatabase store, Map bySource, MetricsBuilder builder, int kind) {
        this.store = store;
        this.bySource = bySource;
        this.builder = builder;
        this.kind = kind;
    }

    /** Reads every row, then builds the metrics with one entry per log source. */
    @SuppressWarnings("unchecked")
    public Object read(Cursor cursor) {
        while (cursor.moveToNext()) {
            String source = cursor.getString(0);
            int reason = cursor.getInt(1);
            long count = cursor.getLong(2);
            List drops = (List) bySource.get(source);
            if (drops == null) {
                drops = new ArrayList();
                bySource.put(source, drops);
            }
            drops.add(new long[]{reason, count});
        }
        for (Object entry : bySource.entrySet()) {
            builder.sources.add(entry);
        }
        return builder.build();
    }
}
