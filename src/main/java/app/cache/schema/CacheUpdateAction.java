/*
 * A two-mode callback that receives a database connection. With kind 0 it makes two w3_2.z calls
 * on the owner's CacheDatabase_Impl: first with a g2.w0_2 action, then with a new kind-1 copy of
 * itself that carries the same items. With any other kind it hands the connection and items to the
 * release method of the owner's SizedPool.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CacheUpdateAction implements Function1 {
    public final int kind;
    public final FileLockHolder owner;
    public final ArrayList items;

    public CacheUpdateAction(FileLockHolder fileLockHolder, ArrayList arrayList, int kind) {
        this.kind = kind;
        this.owner = fileLockHolder;
        this.items = arrayList;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        q2.a_2 connection = (q2.a_2) obj;
        switch (kind) {
            case 0:
                FileLockHolder fileLockHolder = this.owner;
                w3_2.z((CacheDatabase_Impl) fileLockHolder.target, false, true, new g2.w0_2(28));
                // This second call comes after the g2.w0_2 one, so the kind-1 release step runs
                // after that action.
                w3_2.z((CacheDatabase_Impl) fileLockHolder.target, false, true, new CacheUpdateAction(fileLockHolder, this.items, 1));
                return Unit.INSTANCE;
            // Every kind other than 0 lands here, and this branch returns null rather than
            // Unit.INSTANCE.
            default:
                ((SizedPool) this.owner.state).release(connection, this.items);
                return null;
        }
    }
}
