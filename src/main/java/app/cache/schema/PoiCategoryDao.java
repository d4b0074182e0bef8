package app.cache.schema;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

/**
 * The cached POI categories (the poi_categories table): callers run their queries on database
 * and write through inserter (MigrationTask clears the table and inserts a list).
 */
public final class PoiCategoryDao {
    public final CacheDatabase_Impl database;
    public final EntityInserter inserter;

    public PoiCategoryDao(CacheDatabase_Impl database) {
        this.database = database;
        this.inserter = new EntityInserter(14);
    }
}
