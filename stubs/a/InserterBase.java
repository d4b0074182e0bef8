// Stands in for Room's entity insert adapter: runs a subclass's insert statement for each entity.
package a;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public abstract class InserterBase {
    /** The INSERT statement, with one placeholder per bound column. */
    public abstract String createInsertSql();

    /** Binds the entity's fields to the statement's placeholders. */
    public abstract void bind(SQLiteStatement stmt, Object entity);

    /** Inserts one entity; a null entity inserts nothing. */
    public final void insert(SQLiteConnection connection, Object entity) {
        if (entity == null) {
            return;
        }
        SQLiteStatement statement = connection.prepare(createInsertSql());
        try {
            bind(statement, entity);
            statement.step();
        } finally {
            statement.close();
        }
    }

    /** Inserts each entity in order, skipping nulls; a null list inserts nothing. */
    public final void insertAll(SQLiteConnection connection, Iterable<?> entities) {
        if (entities == null) {
            return;
        }
        for (Object entity : entities) {
            insert(connection, entity);
        }
    }
}
