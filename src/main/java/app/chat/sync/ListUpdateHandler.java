/*
 * Turns a list result into a cache update for one of two alert stores, chosen by the kind fixed at
 * construction. A non-empty list is handed to the SyncCoordinator together with the stored
 * Context. An empty list instead sends a DatabaseQuery to that store's database through w3_2.z.
 * Kinds 0 and 1 target the CAD alert store with DatabaseQuery(19), and kind 2 and every other
 * value target the alert store with DatabaseQuery(17); each call returns UnitResult.INSTANCE.
 */
package app.chat.sync;

import android.content.Context;

import app.cache.schema.AlertCallbackHelper;
import app.cache.schema.CadAlertDao;

import app.coroutines.ListUtils;

import app.data.SyncCoordinator;

import app.db.queries.DatabaseQuery;
import androidx.room.RoomDatabase;

import functions.ActionCallback;
import app.core.UnitResult;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import java.util.List;

public final class ListUpdateHandler implements ActionCallback {
    /**
     * Selects the branch: 0 and 1 take the CAD alert path, while 2 and any other int take the
     * alert path, so an unexpected value falls into the alert path rather than failing.
     */
    public final int kind;
    public final SyncCoordinator coordinator;
    public final Context context;

    public ListUpdateHandler(SyncCoordinator coordinator, Context context, int kind) {
        this.kind = kind;
        this.coordinator = coordinator;
        this.context = context;
    }

    @Override
    public final Object apply(Object o) {
        int kind = this.kind;
        // The incoming value must be a List; any other type throws ClassCastException before a
        // branch runs.
        List list = (List) o;
        switch (kind) {
            case 0:
                {
                    boolean notEmpty = ListUtils.isNotEmpty(list);
                    SyncCoordinator coordinator = this.coordinator;
                    if (notEmpty) {
                        coordinator.updateCadAlerts(context, list);
                    } else {
                        // For an empty result nothing goes to updateCadAlerts; instead the CAD
                        // alert DAO's database is cast to CacheDatabase_Impl and given a
                        // DatabaseQuery(19).
                        w3_2.z((CacheDatabase_Impl) ((CadAlertDao) coordinator.cadAlertDao).database, false, true, new DatabaseQuery(19));
                    }
                    return UnitResult.INSTANCE;
                }
            case 1:
                {
                    SyncCoordinator coordinator = this.coordinator;
                    if (ListUtils.isNotEmpty(list)) {
                        coordinator.updateCadAlerts(context, list);
                    } else {
                        w3_2.z((CacheDatabase_Impl) ((CadAlertDao) coordinator.cadAlertDao).database, false, true, new DatabaseQuery(19));
                    }
                    return UnitResult.INSTANCE;
                }
            case 2:
                {
                    boolean notEmpty = ListUtils.isNotEmpty(list);
                    SyncCoordinator coordinator = this.coordinator;
                    if (notEmpty) {
                        coordinator.updateAlerts(context, list);
                    } else {
                        // This follows the CAD branch, but the database is the alert helper's
                        // delegate, cast to RoomDatabase, and the query is DatabaseQuery(17).
                        w3_2.z((RoomDatabase) ((AlertCallbackHelper) coordinator.alertHelper).delegate, false, true, new DatabaseQuery(17));
                    }
                    return UnitResult.INSTANCE;
                }
            default:
                {
                    SyncCoordinator coordinator = this.coordinator;
                    if (ListUtils.isNotEmpty(list)) {
                        coordinator.updateAlerts(context, list);
                    } else {
                        w3_2.z((RoomDatabase) ((AlertCallbackHelper) coordinator.alertHelper).delegate, false, true, new DatabaseQuery(17));
                    }
                    return UnitResult.INSTANCE;
                }
        }
    }
}
