// Stands in for Room's Migration under a shortened name: the served Migration, whose step runs on an r2.SqlDatabase over Room's database.
package j2;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class Migration extends androidx.room.migration.Migration {
    public Migration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /** The step's statements. */
    public abstract void migrate(r2.SqlDatabase db);

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        migrate(new r2.SqlDatabase(db));
    }
}
