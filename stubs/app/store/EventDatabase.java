// Stands in for Google datatransport's SQLiteEventStore (not served) under another name: the events database, its clock and its settings.
package app.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.handlers.DropRecordReader;
import app.metrics.DropReason;

public final class EventDatabase {
    /** Tells the time in milliseconds. */
    public interface Clock {
        long getTime();
    }

    /** The store's settings: events older than maxAgeMillis are dropped. */
    public static final class Config {
        public final long maxAgeMillis;

        public Config(long maxAgeMillis) {
            this.maxAgeMillis = maxAgeMillis;
        }
    }

    public final SQLiteOpenHelper helper;
    public final Clock clock;
    public final Config config;

    public EventDatabase(SQLiteOpenHelper helper, Clock clock, Config config) {
        this.helper = helper;
        this.clock = clock;
        this.config = config;
    }

    public SQLiteDatabase openDatabase() {
        return helper.getWritableDatabase();
    }

    /** Hands the cursor to the reader and closes it. */
    public static Object readCursor(Cursor cursor, DropRecordReader reader) {
        try {
            return reader.read(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Adds count to the drops recorded for the log source and reason. */
    public void recordDropped(long count, DropReason reason, String logSource) {
        SQLiteDatabase database = openDatabase();
        database.beginTransaction();
        try {
            String[] args = {logSource, Integer.toString(reason.ordinal())};
            Cursor cursor = database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args);
            boolean exists;
            try {
                exists = cursor.getCount() > 0;
            } finally {
                cursor.close();
            }
            if (exists) {
                database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + " + count
                        + " WHERE log_source = ? AND reason = ?", args);
            } else {
                ContentValues values = new ContentValues();
                values.put("log_source", logSource);
                values.put("reason", reason.ordinal());
                values.put("events_dropped_count", count);
                database.insert("log_event_dropped", null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Runs the work on the database in one transaction and returns its result. */
    public Object inTransaction(io.sentry.n2_2 work) {
        SQLiteDatabase database = openDatabase();
        database.beginTransaction();
        try {
            Object result = work.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }
}
