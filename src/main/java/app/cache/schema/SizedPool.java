package app.cache.schema;

import androidx.sqlite.SQLiteConnection;

/**
 * A DAO's insert adapter for one cached table, chosen by kind with EntityInserter's numbering
 * (for example 11 organizations, 12 poi_attachments, 20 subaccount_features). n, release and fill
 * are the names the DAOs' write actions use for inserting a whole list.
 */
public final class SizedPool {
    public final EntityInserter inserter;

    public SizedPool(int kind) {
        this.inserter = new EntityInserter(kind);
    }

    /** Inserts or replaces each entity of the list in order; a null list inserts nothing. */
    public void insertAll(SQLiteConnection connection, Iterable<?> items) {
        inserter.insertAll(connection, items);
    }

    public void n(SQLiteConnection connection, Iterable<?> items) {
        inserter.insertAll(connection, items);
    }

    public void release(SQLiteConnection connection, Iterable<?> items) {
        inserter.insertAll(connection, items);
    }

    public void fill(SQLiteConnection connection, Iterable<?> items) {
        inserter.insertAll(connection, items);
    }
}
