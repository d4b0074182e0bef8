package app.cache.schema;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

/**
 * The cached subaccount features (the subaccount_features table). database and target are the
 * same database; holder inserts the rows (ClearAndInsertAction).
 */
public final class SubaccountFeatureDao {
    public final CacheDatabase_Impl database;
    public final CacheDatabase_Impl target;
    public final EntityInserter holder;

    public SubaccountFeatureDao(CacheDatabase_Impl database) {
        this.database = database;
        this.target = database;
        this.holder = new EntityInserter(20);
    }
}
