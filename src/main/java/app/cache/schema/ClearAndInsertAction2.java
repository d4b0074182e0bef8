/*
 * Runs a two-step database write as a Function1 over an SQLite connection. Case 0 calls w3_2.z
 * twice on the owner's CacheDatabase_Impl, first with DatabaseQuery(27) and then with a case-1
 * copy of this action, and returns Unit. That copy, the default case, passes the connection and
 * the items to the owner's SizedPool insertAll and returns null.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import java.util.ArrayList;

import app.db.queries.DatabaseQuery;
import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClearAndInsertAction2 implements Function1 {
    public final int caseIndex;
    public final MediaPlayerListener owner;
    public final ArrayList items;

    public ClearAndInsertAction2(MediaPlayerListener mediaPlayerListener, ArrayList arrayList, int i) {
        this.caseIndex = i;
        this.owner = mediaPlayerListener;
        this.items = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        int caseIndex = this.caseIndex;
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (caseIndex) {
            case 0: {
                MediaPlayerListener mediaPlayerListener = this.owner;
                w3_2.z((CacheDatabase_Impl) mediaPlayerListener.value, false, true, new DatabaseQuery(27));
                // This is a separate, later w3_2.z call, so the insert starts only after the
                // DatabaseQuery(27) call above has returned. obj must still be an SQLiteConnection
                // in case 0, since the cast runs before the switch.
                w3_2.z((CacheDatabase_Impl) mediaPlayerListener.value, false, true, new ClearAndInsertAction2(mediaPlayerListener, this.items, 1));
                return Unit.INSTANCE;
            }
            default:
                ((SizedPool) this.owner.host).insertAll(connection, this.items);
                return null;
        }
    }
}
