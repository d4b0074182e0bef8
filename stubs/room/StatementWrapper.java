// Stands in for Room's binding view of a SQLiteStatement: binds go to the wrapped statement.
package room;

import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Forwards each bind and clearBindings to the wrapped statement, bindString as bindText; close
 * here does nothing.
 */
public final class StatementWrapper implements SupportSQLiteProgram {
    private final SQLiteStatement statement;

    public StatementWrapper(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void bindNull(int index) {
        statement.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        statement.bindText(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        statement.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        statement.clearBindings();
    }

    @Override
    public void close() {
    }
}
