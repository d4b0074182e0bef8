// Stands in for Room's RxRoom.createSingle: a single that runs a block on one of the database's connections (read-only, in a transaction when asked) each time it is subscribed; the served Room runs it.
package roomrx;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.async.Call2;
import app.observables.ObservableFlatMap;
import kotlin.jvm.functions.Function1;

public final class RoomSingles {
    private RoomSingles() {
    }

    /** A block that gives no row fails the single, as Room's does. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Call2 create(RoomDatabase db, boolean inTransaction, Function1 block) {
        Callable<Object> query = () -> {
            Object value = DBUtil.performBlocking(db, true, inTransaction, block);
            if (value == null) {
                throw new IllegalStateException("Query returned empty result set.");
            }
            return value;
        };
        return new ObservableFlatMap(query, 1);
    }
}
