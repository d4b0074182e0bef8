/*
 * Holds the alert data for one CAD id by merging two sources into one mediator. One source is a
 * live query on the cad_alerts table, built through the database behind alertRepo's DAO; the other
 * is detailAlerts, which is fed separately. The constructor registers both sources on the mediator
 * last, once both exist.
 */
package app.alert;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import app.data.AudioAlertRepository;
import app.cache.schema.CadAlertDao;
import app.cache.schema.EntityLoader;
import app.cache.schema.ExtendedFabAdapter;
import androidx.lifecycle.LiveData;
import app.data.DependencyRepository;
import app.state.MultiHolder;

import java.util.ArrayList;

public final class CadAlertsViewModel extends AndroidViewModel {

    public final DependencyRepository alertRepo;

    public final AudioAlertRepository unitRepo;

    public final ExtendedFabAdapter callerRepo;

    public final int cadId;

    public final LiveData alertsSource;

    public final MultiHolder alerts;

    public final androidx.lifecycle.i0_2 detailAlerts;

    public final androidx.lifecycle.h0_2 mediator;

    public final CallerMarker trigger = new CallerMarker();

    public CadAlertsViewModel(@NonNull Application application, int cadId) {
        super(application);

        MultiHolder holder = new MultiHolder(18, false);
        // The value list starts empty rather than null, so it can be read before the first query
        // result arrives.
        holder.value = new ArrayList<>();
        alerts = holder;

        detailAlerts = new androidx.lifecycle.i0_2();
        mediator = new androidx.lifecycle.h0_2(0);

        // alertRepo must be built before the live query, which casts its dao to CadAlertDao and
        // that DAO's database to CacheDatabase_Impl; either cast throws if the types differ.
        alertRepo = new DependencyRepository(application);
        unitRepo = new AudioAlertRepository(application);
        callerRepo = new ExtendedFabAdapter(application);

        this.cadId = cadId;

        // Live query that re-runs whenever the "cad_alerts" table changes.
        alertsSource = ((CacheDatabase_Impl) ((CadAlertDao) alertRepo.dao).database).getInvalidationTracker()
            .createLiveData(new String[]{"cad_alerts"}, false, q2.a_2.viewing(new EntityLoader(cadId, 7)));

        // One observer class serves both sources, told apart by its code: 0 for the query results
        // and 1 for detailAlerts.
        mediator.l(alertsSource, new MediatorObserver(this, 0));
        mediator.l(detailAlerts, new MediatorObserver(this, 1));
    }
}
