// Stands in for Google datatransport's SQLiteEventStore (not served) under its shortened name: the event tables in one SQLite database; r the wall clock, t the limits, u the package name.
package j5;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.util.function.Supplier;

public final class h_2 {
    /** The encoding assumed for rows stored without one. */
    public static final z4.c_2 v = new z4.c_2("proto");

    /** The wall clock (getTime in epoch millis). */
    public interface Clock {
        long getTime();
    }

    public final Clock r;
    public final a_2 t;
    public final Supplier<String> u;
    private final SQLiteOpenHelper helper;

    public h_2(Context context, Clock clock, a_2 config, Supplier<String> packageName) {
        this.r = clock;
        this.t = config;
        this.u = packageName;
        this.helper = new SQLiteOpenHelper(context, "com.google.android.datatransport.events", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // No foreign keys here, unlike the library's schema, where deleting a transport
                // context cascades to its events.
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL,"
                        + " timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload BLOB NOT NULL, code INTEGER,"
                        + " num_attempts INTEGER NOT NULL, payload_encoding TEXT, inline BOOLEAN NOT NULL DEFAULT 1, product_id INTEGER)");
                db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
                db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL,"
                        + " next_request_ms INTEGER NOT NULL, extras BLOB)");
                db.execSQL("CREATE TABLE event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL, bytes BLOB NOT NULL,"
                        + " PRIMARY KEY (sequence_num, event_id))");
                db.execSQL("CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL,"
                        + " events_dropped_count BIGINT NOT NULL, PRIMARY KEY (log_source, reason))");
                db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)");
                db.execSQL("INSERT INTO global_log_event_state VALUES (" + r.getTime() + ")");
            }

            // Version 1 with an empty onUpgrade, unlike the library's SchemaManager, which
            // migrates older schemas step by step.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The open database (getDb). */
    public SQLiteDatabase i() {
        // No retry while the database is locked, unlike the library's getDb, which retries for a
        // while first.
        return helper.getWritableDatabase();
    }

    /** Runs the work in one transaction and returns its result (inTransaction). */
    public <T> T n(f_2<? super SQLiteDatabase, T> work) {
        SQLiteDatabase db = i();
        // Also begins without the library's retry on a locked database.
        db.beginTransaction();
        try {
            T result = work.apply(db);
            db.setTransactionSuccessful();
            return result;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        } finally {
            db.endTransaction();
        }
    }

    /** Adds count to the events dropped for the log source and reason (recordLogEventDropped). */
    public void w(long count, f5.c_2 reason, String logSource) {
        SQLiteDatabase db = i();
        db.beginTransaction();
        try {
            String[] args = {logSource, Integer.toString(reason.number)};
            Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args);
            boolean exists;
            try {
                exists = cursor.getCount() > 0;
            } finally {
                cursor.close();
            }
            if (exists) {
                db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                        new Object[]{count, logSource, reason.number});
            } else {
                ContentValues values = new ContentValues();
                values.put("log_source", logSource);
                values.put("reason", reason.number);
                values.put("events_dropped_count", count);
                db.insert("log_event_dropped", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The row id of the transport context, or null when it has none yet (getTransportContextId). */
    public static Long l(SQLiteDatabase db, c5.j transportContext) {
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        java.util.ArrayList<String> args = new java.util.ArrayList<>();
        args.add(transportContext.a);
        args.add(String.valueOf(app.transport.util.PriorityMapper.toInt(transportContext.c)));
        if (transportContext.b != null) {
            selection.append(" and extras = ?");
            args.add(Base64.encodeToString(transportContext.b, 0));
        } else {
            selection.append(" and extras is null");
        }
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, selection.toString(),
                args.toArray(new String[0]), null, null, null);
        try {
            return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }
}
