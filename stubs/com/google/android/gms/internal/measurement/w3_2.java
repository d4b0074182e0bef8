// Stands in for a shrunk-build helper class that merged Room's DBUtil, the transport runtime's logging and a saved-state reader; the database calls hand on to the served Room.
package com.google.android.gms.internal.measurement;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class w3_2 {
    /** Runs the block on a connection of the database, in a transaction when asked, and gives its result. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object z(RoomDatabase db, boolean readOnly, boolean inTransaction, Function1 block) {
        return DBUtil.performBlocking(db, readOnly, inTransaction, q2.a_2.viewing(block));
    }

    /** Runs the query on the database and gives its cursor. */
    public static Cursor C(RoomDatabase db, SupportSQLiteQuery query, boolean maybeCopy) {
        return DBUtil.query(db, query, maybeCopy);
    }

    /** Drops the triggers that keep full-text tables in step, before a migration rebuilds them. */
    public static void m(SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    /** The list of saved states under the key; fails when the key holds none. */
    public static ArrayList<Parcelable> v(String key, Bundle state) {
        ArrayList<Parcelable> list = state.getParcelableArrayList(key);
        if (list == null) {
            throw new IllegalArgumentException("No saved state was found associated with the key '" + key + "'.");
        }
        return list;
    }

    /** A debug line of the transport runtime, formatted only when its tag is loggable. */
    public static void j(String tag, String format, Object arg) {
        String fullTag = "TRuntime." + tag;
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, arg));
        }
    }

    /** An error line of the transport runtime with its cause. */
    public static void n(String tag, String message, Throwable error) {
        String fullTag = "TRuntime." + tag;
        if (Log.isLoggable(fullTag, Log.ERROR)) {
            Log.e(fullTag, message, error);
        }
    }
}
