// Stands in for Room's FtsTableInfo (a full-text table's columns and options) under another name; the served FtsTableInfo compares them.
package dbinfo;

import androidx.sqlite.SQLiteConnection;

import java.util.Set;

public final class FtsTableInfo {
    public final androidx.room.util.FtsTableInfo info;

    private FtsTableInfo(androidx.room.util.FtsTableInfo info) {
        this.info = info;
    }

    public FtsTableInfo(String name, Set<String> columns, String createSql) {
        this.info = new androidx.room.util.FtsTableInfo(name, columns, createSql);
    }

    public static FtsTableInfo read(SQLiteConnection connection, String tableName) {
        return new FtsTableInfo(androidx.room.util.FtsTableInfo.read(connection, tableName));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FtsTableInfo && info.equals(((FtsTableInfo) other).info);
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }

    @Override
    public String toString() {
        return info.toString();
    }
}
