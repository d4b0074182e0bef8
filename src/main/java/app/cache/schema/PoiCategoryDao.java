package app.cache.schema;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

/**
 * The cached priority messages (the priority_messages table): callers run their queries on
 * database and write through inserter.
 */
public final class PoiCategoryDao {
    public final CacheDatabase_Impl database;
    public final EntityInserter inserter;

    public PoiCategoryDao(CacheDatabase_Impl database) {
        this.database = database;
        this.inserter = new EntityInserter(18);
    }
}
