package app.cache.schema;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

/**
 * The queued POI uploads (the poi_uploads table): callers write through inserter and run their
 * queries on db.
 */
public final class MessengerIpcClient {
    public final CacheDatabase_Impl db;
    public final EntityInserter inserter;

    public MessengerIpcClient(CacheDatabase_Impl database) {
        this.db = database;
        this.inserter = new EntityInserter(17);
    }
}
