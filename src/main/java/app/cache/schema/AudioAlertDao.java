package app.cache.schema;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

/**
 * The database's store for chat users and the dashboard's audio alerts: callers run their
 * queries on database (db is the same database) and write chat users through inserter, or as a
 * list through primaryPool (replacing stored users) or secondaryPool (keeping stored users).
 */
public final class AudioAlertDao {
    public final CacheDatabase_Impl database;
    public final CacheDatabase_Impl db;
    public final EntityInserter inserter;
    public final SizedPool primaryPool;
    public final SizedPool secondaryPool;

    public AudioAlertDao(CacheDatabase_Impl database) {
        this.database = database;
        this.db = database;
        this.inserter = new EntityInserter(8);
        this.primaryPool = new SizedPool(8);
        this.secondaryPool = new SizedPool(9);
    }
}
