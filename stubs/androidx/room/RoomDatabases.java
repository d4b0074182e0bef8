// Stands in for Room's own calls of a database's protected createOpenHelper and internal inCompatibilityMode (made from the same package).
package androidx.room;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class RoomDatabases {
    private RoomDatabases() {
    }

    public static SupportSQLiteOpenHelper createOpenHelper(RoomDatabase database, DatabaseConfiguration configuration) {
        return database.createOpenHelper(configuration);
    }

    public static boolean inCompatibilityMode(RoomDatabase database) {
        return database.inCompatibilityMode$room_runtime_release();
    }
}
