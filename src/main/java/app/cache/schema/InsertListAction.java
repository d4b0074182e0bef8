/*
 * Rewrites a ShareIntentBuilder's cached list as a function applied to a SQLiteConnection. A
 * kind-0 action sends a new DatabaseQuery to w3_2.z against the CacheDatabase_Impl held in the
 * owner's payload. Then, if the list has items, it sends a kind-1 action built from the same owner
 * and list. That kind-1 action inserts each item through the EntityInserter held in the owner's
 * extra field.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import java.util.List;

import app.coroutines.ListUtils;
import app.db.queries.DatabaseQuery;
import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InsertListAction implements Function1 {
    public final List items;
    // 0: runs the write query, then the insert if there are items; otherwise inserts the items
    public final int kind;
    public final ShareIntentBuilder owner;

    public InsertListAction(ShareIntentBuilder shareIntentBuilder, List list, int i) {
        this.kind = i;
        this.owner = shareIntentBuilder;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection sqLiteConnection = (SQLiteConnection) obj;
        switch (this.kind) {
            case 0:
                ShareIntentBuilder dao = this.owner;
                CacheDatabase_Impl __db = (CacheDatabase_Impl) dao.payload;
                // The query is built and run before the list is checked. It therefore runs even
                // when ListUtils.hasItems reports no items, in which case nothing is inserted
                // afterwards.
                DatabaseQuery writeQuery = new DatabaseQuery(9);
                w3_2.z(__db, false, true, writeQuery);
                List list = this.items;
                if (ListUtils.hasItems(list)) {
                    InsertListAction insertListAction = new InsertListAction(dao, list, 1);
                    w3_2.z(__db, false, true, insertListAction);
                }
                return Unit.INSTANCE;
            default:
                // Only this branch uses the connection given to invoke, passing it with the list
                // to insertAll.
                EntityInserter entityInserter = (EntityInserter) this.owner.extra;
                entityInserter.insertAll(sqLiteConnection, this.items);
                return null;
        }
    }
}
