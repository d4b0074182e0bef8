package schema;

import androidx.room.RoomDatabase;

/**
 * A data access object of the cache database. Its queries are run by callers on the database it
 * belongs to (for example through RoomSingles).
 */
public final class CacheDao {
    public final RoomDatabase database;

    public CacheDao(RoomDatabase database) {
        this.database = database;
    }
}
