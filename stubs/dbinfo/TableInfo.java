// Stands in for Room's TableInfo (a table's columns, foreign keys and indices, expected or read from the database) under another name; the served TableInfo compares them.
package dbinfo;

import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class TableInfo {
    public final androidx.room.util.TableInfo info;

    private TableInfo(androidx.room.util.TableInfo info) {
        this.info = info;
    }

    /** Columns are ColumnInfo values, indices IndexInfo elements; foreign keys are Room's own. */
    public TableInfo(String name, Map columns, Set foreignKeys, Set indices) {
        Map<String, androidx.room.util.TableInfo.Column> served = new HashMap<>();
        for (Object entry : columns.entrySet()) {
            Map.Entry column = (Map.Entry) entry;
            served.put((String) column.getKey(), ((ColumnInfo) column.getValue()).column);
        }
        Set<androidx.room.util.TableInfo.Index> servedIndices = new HashSet<>();
        for (Object index : indices) {
            servedIndices.add(((IndexInfo) index).index);
        }
        this.info = new androidx.room.util.TableInfo(name, served, (Set<androidx.room.util.TableInfo.ForeignKey>) foreignKeys, servedIndices);
    }

    /** The table as it is in the database. */
    public static TableInfo read(SQLiteConnection connection, String tableName) {
        return new TableInfo(androidx.room.util.TableInfo.read(connection, tableName));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TableInfo && info.equals(((TableInfo) other).info);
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
