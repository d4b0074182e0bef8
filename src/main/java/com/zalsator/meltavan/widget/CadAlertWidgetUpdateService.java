/*
 * Background job that refreshes the widget's CAD alert. When the user is signed in, it asks the
 * server for one alert at most once a minute, merges it into the cache, then reads an alert back
 * from the cache for CadAlertWidgetProvider to draw. It shows the empty state when nothing is
 * cached and the sign-in prompt when signed out, each only if io.sentry.config.a_2.v passes.
 */
package com.zalsator.meltavan.widget;

import app.operators.MappedOperator;
import android.content.SharedPreferences;

import androidx.core.app.JobIntentService;

import api.ApiRepository;

import app.auth.AuthStore;
import app.cache.schema.CadAlertDao;
import app.coroutines.ListUtils;
import app.diagnostics.SupportDiagnostics;
import app.login.ResultMapper;
import app.prefs.DefaultPreferences;
import app.db.queries.DatabaseQuery;
import app.async.Call2;
import app.maps.internal.ViewUtils;
import app.alerts.Clock;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.CadAlert;
import com.zalsator.meltavan.data.models.CadAlertMinimal;

import java.util.List;

import app.rx.Schedulers;

public class CadAlertWidgetUpdateService extends JobIntentService {

    public static final int JOBID = 0;

    @Override
    public final void onHandleWork(android.content.Intent intent) {
        if (AuthStore.isSignedIn(this)) {
            // Whole seconds, so the 60 below means one minute.
            final long loadTime = System.currentTimeMillis() / 1000;
            Integer latestCadAlertId = null;
            CadAlert cadAlert;

            final CadAlertDao cadAlertDao = CacheDatabase.getDatabase(getApplicationContext()).getPoiTypeDao();

            // Only ask the server again when more than a minute has passed since the last refresh.
            final SharedPreferences sharedPreferences = DefaultPreferences.get(this);
            // A missing value reads as 0, so the first run always passes the check below.
            long lastRefreshTime = sharedPreferences.getLong("widgetCadLastRefreshed", 0);
            final long timeBetween = loadTime - lastRefreshTime;
            // Strictly greater than 60: a last refresh at 1000 and now 1060 gives 60 and skips the
            // server, while 1061 gives 61 and queries it.
            if (timeBetween > 60) {
                List<CadAlertMinimal> cadAlerts = null;
                try {
                    final ApiRepository repository = new ApiRepository(this);
                    // A limit of 1 asks for a single alert, and index 0 below is taken as the
                    // latest.
                    final Call2 call = repository.authApi.getCadAlertsLimited(1);
                    final ResultMapper mapper = new ResultMapper(repository, 1);
                    cadAlerts = (List<CadAlertMinimal>) new MappedOperator(call, mapper, 1).runOn(Schedulers.background).await();
                } catch (Exception e) {
                    // Failures are only logged, and cadAlerts stays null.
                    SupportDiagnostics.logThrowable(e);
                }
                // A null or empty list leaves the cache and widgetCadLastRefreshed unchanged, so
                // the next run queries the server again.
                if (ListUtils.hasItems(cadAlerts)) {
                    CadAlertMinimal latestRemote = cadAlerts.get(0);
                    latestCadAlertId = latestRemote.id;

                    // The cached row for this id is updated in place; a new CadAlert is used when
                    // the id isn't cached yet.
                    CadAlert storedAlert = cadAlertDao.findById(latestCadAlertId);
                    if (storedAlert == null) {
                        storedAlert = new CadAlert();
                    }
                    storedAlert.updateFromServer(latestRemote);
                    cadAlertDao.save(storedAlert);

                    // Remember when the server was last queried.
                    ViewUtils.putLongPreference(this, "widgetCadLastRefreshed", Clock.currentTimeSeconds());
                }
            } else {
                SupportDiagnostics.logDebug("skipping getLatestCadAlert because its been less than minute since last requested:  " + timeBetween);
            }

            // The widget is drawn from the cache, not from the response, so it still shows an
            // alert when the fetch was skipped or failed.
            cadAlert = (CadAlert) w3_2.z((CacheDatabase_Impl) cadAlertDao.database, true, false, new DatabaseQuery(21));
            if (cadAlert != null) {
                if (io.sentry.config.a_2.v(this)) {
                    CadAlertWidgetProvider.showAlert(this, cadAlert);
                }
            } else {
                if (io.sentry.config.a_2.v(this)) {
                    CadAlertWidgetProvider.showEmptyState(this);
                }
            }
        } else {
            // Signed-out users get the sign-in prompt without any server or cache access.
            if (io.sentry.config.a_2.v(this)) {
                CadAlertWidgetProvider.showLoginRequired(this);
            }
        }
    }
}
