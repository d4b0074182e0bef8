/*
 * Turns a loaded list of alerts into a deferred database write: apply only builds an action around
 * the list, and the insert happens inside that action when it is executed. The kind fixed at
 * construction picks the path: kind 1 converts each item to a CadAlert and inserts through the
 * repository's CAD alert DAO, while any other kind passes the items unchanged to an
 * EntityInserter.
 */
package store;

import android.content.Context;

import androidx.sqlite.SQLiteConnection;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.models.CadAlert;
import com.zalsator.meltavan.data.models.CadAlertMinimal;

import java.util.ArrayList;
import java.util.List;

import app.cache.schema.CadAlertDao;
import app.cache.schema.EntityInserter;
import functions.ActionCallback;
import repository.AlertRepository;

/**
 * Stores a list of alerts loaded from the server, replacing stored rows with the same id, and
 * gives the completable that does it. Kind 1 takes CadAlertMinimal items, any other kind audio
 * alerts.
 */
public final class SaveAlertsFunction implements ActionCallback {
    public final AlertRepository source;
    public final Context context;
    /**
     * Compared only with 1; every other value takes the EntityInserter branch.
     */
    public final int kind;

    public SaveAlertsFunction(AlertRepository source, Context context, int kind) {
        this.source = source;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        // For kind 1 each element must be a CadAlertMinimal; any other type fails with
        // ClassCastException inside the action, not here in apply.
        List<?> alerts = (List<?>) value;
        return new kd.c_2((app.functions.Action) () -> {
            CacheDatabase database = CacheDatabase.getDatabase(context);
            if (kind == 1) {
                List<CadAlert> rows = new ArrayList<>();
                for (Object alert : alerts) {
                    rows.add(new CadAlert((CadAlertMinimal) alert));
                }
                w3_2.z(database, false, true, connection -> {
                    ((CadAlertDao) source.cadAlertDao).inserter.insertAll((SQLiteConnection) connection, rows);
                    return null;
                });
            } else {
                w3_2.z(database, false, true, connection -> {
                    new EntityInserter(2).insertAll((SQLiteConnection) connection, alerts);
                    return null;
                });
            }
        }, 0);
    }
}
