// Stands in for Room's holder of the opened support database.
package room;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ConnectionHolder {
    public SupportSQLiteDatabase database;
}
