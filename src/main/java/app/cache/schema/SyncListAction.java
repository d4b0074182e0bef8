/*
 * Runs a Room write step chosen by kind. Kind 0 runs a CacheQueryFunction(20) through w3_2.z on
 * the owner's database, and when i3.s_2.o accepts the pending list it runs a kind-1 action through
 * a second w3_2.z call. Kind 1 hands its connection and the list to the SizedPool in
 * owner.secondary.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.w3_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SyncListAction implements Function1 {
    public final int kind;
    public final AppSupport owner;
    public final List pendingList;

    public SyncListAction(AppSupport owner, List pendingList, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.pendingList = pendingList;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 returns Unit, and any other kind runs the SizedPool step and returns null.
        switch (this.kind) {
            case 0:
                AppSupport support = this.owner;
                androidx.room.RoomDatabase roomDatabase = (androidx.room.RoomDatabase) support.primary;
                boolean isReadOnly = false;
                boolean inTransaction = true;
                CacheQueryFunction function = new CacheQueryFunction(20);
                // The flags passed are false and true, labelled read-only and in-transaction.
                w3_2.z(roomDatabase, isReadOnly, inTransaction, function);
                List pendingList = this.pendingList;
                if (i3.s_2.o(pendingList)) {
                    androidx.room.RoomDatabase database = (androidx.room.RoomDatabase) support.primary;
                    boolean readOnly = false;
                    boolean transaction = true;
                    SyncListAction insertAction = new SyncListAction(support, pendingList, 1);
                    w3_2.z(database, readOnly, transaction, insertAction);
                }
                return Unit.INSTANCE;
            default:
                // The argument is cast to the q2.a_2 connection passed in by the caller.
                q2.a_2 db = (q2.a_2) obj;
                ((SizedPool) this.owner.secondary).n(db, this.pendingList);
                return null;
        }
    }
}
