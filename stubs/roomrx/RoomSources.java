// Stands in for Room's RxRoom.createSingle under another name, outside a transaction: see RoomSingles.
package roomrx;

import androidx.room.RoomDatabase;

import app.async.Call2;
import kotlin.jvm.functions.Function1;

public final class RoomSources {
    private RoomSources() {
    }

    @SuppressWarnings("rawtypes")
    public static Call2 query(RoomDatabase db, Function1 block) {
        return RoomSingles.create(db, false, block);
    }
}
