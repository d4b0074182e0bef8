package app.cache.schema;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.db.sqlite.SqlConnection;
import app.db.sqlite.SqlStatement;

public final class AlertResponseStatusUpdate implements Function1 {
    public final int alertId;
    public final int kind;
    public final int responseStatusId;

    /**
     * The parameters come in a different order from the fields: status first, then alert id, then
     * kind.
     */
    public AlertResponseStatusUpdate(int responseStatusId, int alertId, int kind) {
        this.kind = kind;
        this.responseStatusId = responseStatusId;
        this.alertId = alertId;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind 0 updates audio_alerts and any other value updates cad_alerts. In both, obj must be
        // an SqlConnection.
        switch (this.kind) {
            case 0: {
                SqlConnection connection = (SqlConnection) obj;
                int statusId = this.responseStatusId;
                int id = this.alertId;
                SqlStatement statement = connection.prepare("UPDATE audio_alerts SET responseStatusId = ? WHERE id = ?");
                // The int values are widened to long for binding. If no row has the id, nothing
                // changes and no error is raised.
                try {
                    statement.bindLong(1, statusId);
                    statement.bindLong(2, id);
                    statement.step();
                    return Unit.INSTANCE;
                } finally {
                    statement.close();
                }
            }
            default: {
                SqlConnection connection = (SqlConnection) obj;
                int statusId = this.responseStatusId;
                int id = this.alertId;
                SqlStatement statement = connection.prepare("UPDATE cad_alerts SET responseStatusId = ? WHERE id = ?");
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
