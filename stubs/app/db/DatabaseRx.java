// Stands in for Room's RxRoom (room-rxjava3, not served) under another name: reactive sources that run a
// database block (a Function1 of the connection) through the served Room, once for each subscriber.
package app.db;

import androidx.room.RoomDatabase;
import app.async.Call2;
import app.observables.ObservableFlatMap;
import java.util.concurrent.Callable;
import com.google.android.gms.internal.measurement.w3_2;
import kotlin.jvm.functions.Function1;

public final class DatabaseRx {
    private DatabaseRx() {
    }

    /** Runs the block as a write in a transaction, then completes (createCompletable). */
    public static Call2 completable(final RoomDatabase db, final Function1 block) {
        return new ObservableFlatMap((Runnable) () -> w3_2.z(db, false, true, block), 0);
    }

    /** The block's result; a null result fails, as a single must give a value (createSingle). */
    public static Call2 single(final RoomDatabase db, final boolean inTransaction, final Function1 block) {
        return new ObservableFlatMap((Callable) () -> w3_2.z(db, true, inTransaction, block), 0);
    }

    /** The block's result, or only completion when it gives null (createMaybe). */
    public static Call2 stream(final RoomDatabase db, final Function1 block) {
        return new md.c_2(() -> w3_2.z(db, true, false, block), 0);
    }
}
