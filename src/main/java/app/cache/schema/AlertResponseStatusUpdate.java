/*
 * Sets responseStatusId on one alert row, matched by id, when invoked with an SQLiteConnection,
 * and returns Unit once the statement has run and been closed.
 */
package app.cache.schema;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class AlertResponseStatusUpdate implements Function1 {
    public final int alertId;
    public final int kind;
    public final int responseStatusId;

    /**
     * Arguments arrive as status, then id, then kind. Swapping the first two ints would update the
     * wrong row or store the id as a status, with no type error to catch it.
     */
    public AlertResponseStatusUpdate(int responseStatusId, int alertId, int kind) {
        this.kind = kind;
        this.responseStatusId = responseStatusId;
        this.alertId = alertId;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind 0 updates audio_alerts and any other value updates cad_alerts. In both, obj must be
        // an SQLiteConnection.
        switch (this.kind) {
            case 0: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                int statusId = this.responseStatusId;
                int id = this.alertId;
                SQLiteStatement statement = connection.prepare("UPDATE audio_alerts SET responseStatusId = ? WHERE id = ?");
                try {
                    // The ints widen to long for binding; an id with no matching row leaves the
                    // table unchanged.
                    statement.bindLong(1, statusId);
                    statement.bindLong(2, id);
                    statement.step();
                    return Unit.INSTANCE;
                } finally {
                    // Closed in finally, so a failing step still releases the statement.
                    statement.close();
                }
            }
            default: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                int statusId = this.responseStatusId;
                int id = this.alertId;
                SQLiteStatement statement = connection.prepare("UPDATE cad_alerts SET responseStatusId = ? WHERE id = ?");
                try {
                    statement.bindLong(1, statusId);
                    statement.bindLong(2, id);
                    statement.step();
                    return Unit.INSTANCE;
                } finally {
                    statement.close();
                }
            }
        }
    }
}
