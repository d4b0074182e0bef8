/*
 * Replaces cached pois through the database held by a PoiLogDispatcher. kind 0 runs
 * CacheQueryFunction(7) on that database and then, only when the list has items, runs a nested
 * kind 1 action. Kind 1 inserts the list with the dispatcher's EntityInserter on the connection it
 * is given.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.coroutines.ListUtils;
import androidx.sqlite.SQLiteConnection;

public final class PoiReplaceAction implements Function1 {
    public final int kind;
    public final PoiLogDispatcher owner;
    public final List pois;

    public PoiReplaceAction(PoiLogDispatcher owner, List pois, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.pois = pois;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast happens for both kinds, though kind 0 works through the database held by owner
        // rather than this connection.
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (this.kind) {
            case 0:
                // owner must come from the CacheDatabase_Impl constructor, so that primary is the
                // database and secondary the EntityInserter.
                CacheDatabase_Impl cacheDatabase = (CacheDatabase_Impl) this.owner.primary;
                w3_2.z(cacheDatabase, false, true, new CacheQueryFunction(7));
                List list = this.pois;
                // A list without items stops after the first step and inserts nothing.
                if (ListUtils.hasItems(list)) {
                    w3_2.z(cacheDatabase, false, true, new PoiReplaceAction(this.owner, list, 1));
                }
                return Unit.INSTANCE;
            default:
                ((EntityInserter) this.owner.secondary).insertAll(connection, this.pois);
                return null;
        }
    }
}
