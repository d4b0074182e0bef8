// Stands in for Room's BaseRoomConnectionManager under its shortened name: the state a driver wrapper reads while opening connections (a configured, b initializing, c the configuration, d the open delegate) and the configuration steps for a newly opened connection.
package g2;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.List;

public class w_2 {
    private static final long BUSY_TIMEOUT_MS = 3000;

    public boolean a;
    public boolean b;
    public final DatabaseConfiguration c;
    public final RoomOpenDelegate d;

    public w_2(DatabaseConfiguration configuration, RoomOpenDelegate openDelegate) {
        this.c = configuration;
        this.d = openDelegate;
    }

    /** Configures the first connection: journal mode, synchronous flag, busy timeout, then creates or migrates the schema and opens it. */
    public static void a(w_2 manager, SQLiteConnection connection) {
        boolean wal = manager.c.journalMode == RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
        SQLite.execSQL(connection, wal ? "PRAGMA journal_mode = WAL" : "PRAGMA journal_mode = TRUNCATE");
        SQLite.execSQL(connection, wal ? "PRAGMA synchronous = NORMAL" : "PRAGMA synchronous = FULL");
        f(connection);
        int version = (int) readLong(connection, "PRAGMA user_version");
        int target = manager.d.getVersion();
        if (version != target) {
            SQLite.execSQL(connection, "BEGIN EXCLUSIVE TRANSACTION");
            try {
                if (version == 0) {
                    manager.d.createAllTables(connection);
                    manager.d.onCreate(connection);
                } else {
                    migrate(manager, connection, version, target);
                }
                SQLite.execSQL(connection, "PRAGMA user_version = " + target);
                SQLite.execSQL(connection, "END TRANSACTION");
            } catch (RuntimeException e) {
                SQLite.execSQL(connection, "ROLLBACK TRANSACTION");
                throw e;
            }
        }
        manager.d.onOpen(connection);
        manager.a = true;
    }

    /** Raises the busy timeout to Room's 3 seconds when the connection's is lower. */
    public static void f(SQLiteConnection connection) {
        if (readLong(connection, "PRAGMA busy_timeout") < BUSY_TIMEOUT_MS) {
            SQLite.execSQL(connection, "PRAGMA busy_timeout = " + BUSY_TIMEOUT_MS);
        }
    }

    private static void migrate(w_2 manager, SQLiteConnection connection, int from, int to) {
        List<Migration> path = manager.c.migrationContainer.findMigrationPath(from, to);
        if (path == null && manager.c.requireMigration) {
            throw new IllegalStateException("A migration from " + from + " to " + to + " was required but not found.");
        }
        if (path == null) {
            // No path: the tables are dropped and created again, as destructive migration does.
            manager.d.dropAllTables(connection);
            manager.d.createAllTables(connection);
            return;
        }
        manager.d.onPreMigrate(connection);
        for (Migration migration : path) {
            migration.migrate(connection);
        }
        RoomOpenDelegate.ValidationResult result = manager.d.onValidateSchema(connection);
        if (!result.isValid) {
            throw new IllegalStateException("Migration didn't properly handle: " + result.expectedFoundMsg);
        }
        manager.d.onPostMigrate(connection);
    }

    private static long readLong(SQLiteConnection connection, String sql) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            return statement.step() ? statement.getLong(0) : 0L;
        } finally {
            statement.close();
        }
    }
}
