/*
 * Replaces a SubaccountFeatureDao's cached rows as a function applied to a SQLiteConnection. A
 * kind-0 action hands a CacheQueryFunction to w3_2.z with the owner's target database. Then, only
 * when the list has items, it builds a kind-1 copy with the same owner and list and passes that to
 * w3_2.z too. The kind-1 copy inserts every item through the owner's holder.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import java.util.ArrayList;

import app.coroutines.ListUtils;
import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClearAndInsertAction implements Function1 {
    public final ArrayList items;
    // 0: runs the write statement, then the insert if there are items; otherwise inserts the items
    public final int kind;
    public final SubaccountFeatureDao owner;

    public ClearAndInsertAction(SubaccountFeatureDao subaccountFeatureDao, ArrayList arrayList, int i) {
        this.kind = i;
        this.owner = subaccountFeatureDao;
        this.items = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (this.kind) {
            case 0:
                SubaccountFeatureDao dao = this.owner;
                // Kind 0 never uses the connection passed to invoke; its writes reach the database
                // only through w3_2.z, which may hand the nested action a different connection.
                CacheDatabase_Impl __db = (CacheDatabase_Impl) dao.target;
                w3_2.z(__db, false, true, new CacheQueryFunction(23));
                ArrayList arrayList = this.items;
                if (ListUtils.hasItems(arrayList)) {
                    ClearAndInsertAction clearAndInsertAction = new ClearAndInsertAction(dao, arrayList, 1);
                    w3_2.z(__db, false, true, clearAndInsertAction);
                }
                return Unit.INSTANCE;
            default:
                EntityInserter entityInserter = (EntityInserter) this.owner.holder;
                entityInserter.insertAll(connection, this.items);
                // Null here versus Unit.INSTANCE from kind 0 is the only difference callers see in
                // the return value.
                return null;
        }
    }
}
