package app.cache.schema;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

/**
 * The cached push messages (the push_messages table): callers write through inserter and run
 * their queries on database.
 */
public final class DataHolder {
    public final CacheDatabase_Impl database;
    public final EntityInserter inserter;

    public DataHolder(CacheDatabase_Impl database) {
        this.database = database;
        this.inserter = new EntityInserter(19);
    }
}
