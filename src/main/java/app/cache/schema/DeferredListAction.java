/*
 * Runs CacheQueryFunction(12) on the owner's CacheDatabase_Impl through w3_2.z, then, only when
 * the list has items, a new instance of this class with caseIndex 1. When that instance is invoked
 * with a connection, it passes the same list to SizedPool.insertAll on the owner's dispatcher.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import java.util.List;

import androidx.sqlite.SQLiteConnection;
import app.coroutines.ListUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeferredListAction implements Function1 {
    public final int caseIndex;
    public final MediaSourceEventDispatcher owner;
    public final List items;

    public DeferredListAction(MediaSourceEventDispatcher mediaSourceListener, List list, int i) {
        this.caseIndex = i;
        this.owner = mediaSourceListener;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        int caseIndex = this.caseIndex;
        // The connection is cast before the switch, although case 0 does not use it and works
        // through the owner's database instead.
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (caseIndex) {
            case 0: {
                MediaSourceEventDispatcher mediaSourceListener = this.owner;
                CacheDatabase_Impl cacheDatabase = (CacheDatabase_Impl) mediaSourceListener.holder;
                w3_2.z(cacheDatabase, false, true, new CacheQueryFunction(12));
                List list = this.items;
                // For a list that ListUtils.hasItems rejects, only the first operation runs and
                // nothing is inserted.
                if (ListUtils.hasItems(list)) {
                    w3_2.z(cacheDatabase, false, true, new DeferredListAction(mediaSourceListener, list, 1));
                }
                return Unit.INSTANCE;
            }
            default:
                ((SizedPool) this.owner.dispatcher).insertAll(connection, this.items);
                // The insert case returns null, unlike case 0, which returns Unit.INSTANCE.
                return null;
        }
    }
}
