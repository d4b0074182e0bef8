/*
 * Keeps dashboard state across configuration changes and feeds one item stream from five sources:
 * stored announcements, detectors, two alert results derived from filterLiveData, and the loading
 * flag. Each source is folded in by a DashboardStateObserver with its own mode. The applied filter
 * lives both in the filter field and in filterLiveData. Two preference-backed values hold the
 * warning snooze time and whether the warning is shown. Completable helpers clear or reread stored
 * alerts when subscribed.
 */
package com.zalsator.meltavan.ui.dashboard;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.f1_2;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import app.cache.schema.AudioAlertDao;
import app.cache.schema.CadAlertDao;
import app.cache.schema.CacheQueryFunction;
import app.cache.schema.ChatService;
import app.cache.schema.ShareIntentBuilder;
import app.db.queries.DatabaseQuery;
import app.auth.PreferenceLiveData;
import prefs.PreferenceRegistry;
import repository.AlertRepository;

import java.util.List;

import com.google.android.gms.internal.measurement.w3_2;
import io.reactivex.rxjava3.core.Completable;

public class DashboardViewModel extends AndroidViewModel {
    /**
     * This is the target of the five sources added in the constructor.
     */
    public final androidx.lifecycle.h0_2 items = new androidx.lifecycle.h0_2(0);
    public final androidx.lifecycle.i0_2 filterLiveData = new androidx.lifecycle.i0_2<>();

    public final AlertRepository repository;
    /**
     * Set by the filter dialog when a filter is applied. The constructor leaves it null and only
     * places its starting filter in filterLiveData.
     */
    public DashboardFilter filter;

    public final PreferenceLiveData snoozeUntilPref;
    public final PreferenceLiveData showWarningPref;
    public final DashboardState dashboardState = new DashboardState();
    public final androidx.lifecycle.i0_2 isLoading    = new androidx.lifecycle.i0_2<>();

    public DashboardViewModel(Application application) {
        super(application);
        repository = new AlertRepository(application);
        // The starting filter shows both audio and CAD alerts, with no date range, keywords or
        // organization limit; isResponseFiltered keeps its default.
        DashboardFilter initialFilter = new DashboardFilter();
        initialFilter.startTime = null;
        initialFilter.endTime = null;
        initialFilter.keywords = null;
        initialFilter.isShowingAudio = true;
        initialFilter.isShowingCad = true;
        initialFilter.organizations = null;
        this.filterLiveData.k(initialFilter);
        List registered = PreferenceRegistry.entries;
        SharedPreferences sharedPreferences = application.getSharedPreferences(z1.y_2.b(application), 0);
        // The snooze time defaults to 0 and the warning flag to true. The two are read from
        // SharedPreferences obtained in different ways.
        snoozeUntilPref = new PreferenceLiveData(sharedPreferences, "alertNotificationWarningSnoozeUntil", 0L, 1);
        SharedPreferences preferences = z1.y_2.a(application);
        showWarningPref = new PreferenceLiveData(preferences, "showAlertNotificationWarning", Boolean.TRUE, 0);
        // Room's invalidation tracker reruns the query whenever the announcements table changes,
        // and observer mode 0 takes each result; detectors below work the same way with mode 1.
        this.items.l(((CacheDatabase_Impl) ((ShareIntentBuilder) repository.announcementDao).payload).getInvalidationTracker()
                        .createLiveData(new String[]{"announcements"}, false, new DatabaseQuery(13)),
                new DashboardStateObserver(this, 0));
        this.items.l(((CacheDatabase_Impl) ((ChatService) repository.detectorDao).primary).getInvalidationTracker()
                        .createLiveData(new String[]{"detectors"}, false, q2.a_2.viewing(new CacheQueryFunction(1))),
                new DashboardStateObserver(this, 1));
        // FilterAlertsFunction modes 0 and 1 both derive from filterLiveData, so each published
        // filter feeds two alert results, which observer modes 2 and 3 take.
        this.items.l(f1_2.b(filterLiveData, new FilterAlertsFunction(this.repository, 0)),
                new DashboardStateObserver(this, 2));
        this.items.l(f1_2.b(filterLiveData, new FilterAlertsFunction(this.repository, 1)),
                new DashboardStateObserver(this, 3));
        // Loading-flag changes reach the item list through observer mode 4.
        this.items.l(isLoading, new DashboardStateObserver(this, 4));
    }

    /** A load began: the empty-state row shows its loading form (FilterListMapper). */
    public final void onLoadingStarted() {
        new FilterListMapper(this).accept(null);
    }

    /** Empties the stored audio (DatabaseQuery 17) and CAD (19) alerts. */
    public final Completable clearRepository(Context context) {
        // fromAction defers the work until subscription, so calling this method clears nothing on
        // its own. The audio deletion runs first. If it throws, the CAD deletion is skipped and
        // the error goes to the subscriber.
        return Completable.fromAction(() -> {
            w3_2.z(((AudioAlertDao) repository.audioAlertDao).database, false, true, new DatabaseQuery(17));
            w3_2.z(((CadAlertDao) repository.cadAlertDao).database, false, true, new DatabaseQuery(19));
        });
    }

    /** The server could not be reached: the stored alerts are read again under the current filter. */
    public final Completable loadCachedAlerts(Context context) {
        // This is also deferred, so the filter value is read when the Completable is subscribed,
        // not when it is created.
        return Completable.fromAction(() -> filterLiveData.i(filterLiveData.d()));
    }
}
