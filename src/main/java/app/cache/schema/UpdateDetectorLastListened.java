/*
 * Sets lastListenedTo on the detector row whose id matches, using the connection it is given, and
 * returns Unit.
 */
package app.cache.schema;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateDetectorLastListened implements Function1 {
    public final long lastListenedTo;
    public final int detectorId;

    public UpdateDetectorLastListened(int id, long lastListenedTo) {
        this.lastListenedTo = lastListenedTo;
        this.detectorId = id;
    }

    @Override
    public final Object invoke(Object obj) {
        long lastListenedTo = this.lastListenedTo;
        int detectorId = this.detectorId;
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare("UPDATE detectors SET lastListenedTo = ? WHERE id = ?");
        try {
            statement.bindLong(1, lastListenedTo);
            statement.bindLong(2, detectorId);
            // The statement is closed in the finally block even if stepping throws. An id with no
            // matching row changes nothing and raises no error.
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
