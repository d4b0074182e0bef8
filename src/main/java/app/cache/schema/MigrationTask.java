/*
 * Wraps a mode-switched step over a SQLite connection: mode 0 passes a CacheQueryFunction and
 * then, for non-empty items, a mode-1 copy of itself to w3_2.z on the owner's database, while mode
 * 1 inserts the items on the connection it receives.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MigrationTask implements Function1 {
    // 0 runs both transactions on the database, any other value inserts the items
    public final int mode;
    public final PoiCategoryDao owner;
    public final List items;

    public MigrationTask(PoiCategoryDao owner, List items, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final Object invoke(Object o) {
        int mode = this.mode;
        androidx.sqlite.SQLiteConnection db = (androidx.sqlite.SQLiteConnection) o;
        switch (mode) {
            case 0:
                PoiCategoryDao owner = this.owner;
                CacheDatabase_Impl database = (CacheDatabase_Impl) owner.database;
                w3_2.z(database, false, true, new CacheQueryFunction(9));
                List items = this.items;
                if (app.coroutines.ListUtils.isNotEmpty(items)) {
                    // Skipped for an empty list, so no insert step is handed on with nothing to
                    // write.
                    w3_2.z(database, false, true, new MigrationTask(owner, items, 1));
                }
                return Unit.INSTANCE;
            default:
                ((EntityInserter) this.owner.inserter).insertAll(db, this.items);
                // The insert branch returns null rather than Unit.INSTANCE.
                return null;
        }
    }
}
