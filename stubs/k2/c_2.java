// Stands in for Room's RxRoom (room-rxjava3, not served) under its shortened name: the short-named sources
// that run a database block (a Function1 of the connection) through the served Room.
package k2;

import androidx.room.RoomDatabase;
import com.google.android.gms.internal.measurement.w3_2;
import kotlin.jvm.functions.Function1;

public final class c_2 {
    private c_2() {
    }

    /** Runs the block as a write in a transaction, then completes (createCompletable). */
    public static dd.a_2 a(final RoomDatabase db, final Function1 block) {
        return new kd.c_2((Runnable) () -> w3_2.z(db, false, true, block), 2);
    }

    /** The block's result, or only completion when it gives null (createMaybe). */
    public static md.c_2 b(final RoomDatabase db, final Function1 block) {
        return new md.c_2(() -> w3_2.z(db, true, false, block), 0);
    }

    /** The block's result; a null result fails (createSingle). */
    public static nd.z_2 c(final RoomDatabase db, final boolean inTransaction, final Function1 block) {
        return new nd.z_2((java.util.concurrent.Callable) () -> w3_2.z(db, true, inTransaction, block), 1);
    }
}
