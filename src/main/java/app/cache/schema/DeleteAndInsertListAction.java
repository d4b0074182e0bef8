/*
 * Deletes and reinserts a list of cached entities for a DatabaseOpener through a function applied
 * to a SQLiteConnection. Kind 0 passes a CacheQueryFunction to w3_2.z on the owner's primary
 * database. It then wraps the same owner and list in a kind-1 action and passes it to w3_2.z as
 * well, skipping this when ListUtils.hasItems reports nothing. Kind 1 casts the owner's secondary
 * to an EntityInserter and inserts every item on its own connection.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import java.util.ArrayList;

import app.coroutines.ListUtils;
import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeleteAndInsertListAction implements Function1 {
    public final ArrayList items;
    // 0: runs the write statement, then the insert if there are items; otherwise inserts the items
    public final int kind;
    public final DatabaseOpener owner;

    public DeleteAndInsertListAction(DatabaseOpener owner, ArrayList items, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (this.kind) {
            case 0:
                DatabaseOpener dao = this.owner;
                // The owner's primary must be a CacheDatabase_Impl, or the cast throws before
                // anything is written.
                CacheDatabase_Impl __db = (CacheDatabase_Impl) dao.primary;
                w3_2.z(__db, false, true, new CacheQueryFunction(22));
                ArrayList arrayList = this.items;
                if (ListUtils.hasItems(arrayList)) {
                    // Any kind other than 0 reaches the insert branch. The nested action keeps the
                    // same owner, so it reads its inserter from the DatabaseOpener that supplied
                    // the database.
                    DeleteAndInsertListAction deleteAndInsertListAction = new DeleteAndInsertListAction(dao, arrayList, 1);
                    w3_2.z(__db, false, true, deleteAndInsertListAction);
                }
                return Unit.INSTANCE;
            default:
                // A secondary that is not an EntityInserter throws here, after the kind-0
                // statement has already been passed to w3_2.z.
                EntityInserter entityInserter = (EntityInserter) this.owner.secondary;
                entityInserter.insertAll(connection, this.items);
                return null;
        }
    }
}
