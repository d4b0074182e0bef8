// Stands in for a shrunk-build helper class that merged Room's SQLiteStatementUtil and a saved-state writer; the column lookups hand on to the served Room.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

public final class b5_2 {
    /** The index of the result column, or -1 when the result has no such column. */
    public static int b(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndex(statement, name);
    }

    public static int m(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndex(statement, name);
    }

    /** The index of the result column; fails when the result has no such column. */
    public static int n(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }

    /** Stores a nested saved state under the key. */
    public static void s(String key, Bundle bundle, Bundle state) {
        bundle.putBundle(key, state);
    }
}
