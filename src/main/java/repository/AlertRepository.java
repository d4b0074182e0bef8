package repository;

import android.content.Context;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.models.CadAlert;
import com.zalsator.meltavan.data.models.CadAlertMinimal;
import com.zalsator.meltavan.ui.dashboard.DashboardStateHolder;

import java.util.ArrayList;
import java.util.List;

import api.ApiRepository;
import app.alerts.Clock;
import app.cache.schema.CadAlertDao;
import app.cache.schema.EntityInserter;
import app.chat.CallbackDispatcher;
import app.login.ResultMapper;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The cached alerts the dashboard shows: announcements, detectors, and audio and CAD alerts, each
 * read through its DAO of the cache database.
 */
public final class AlertRepository {
    public final Object announcementDao;
    public final Object detectorDao;
    public final Object audioAlertDao;
    public final Object cadAlertDao;

    public AlertRepository(Context context) {
        CacheDatabase database = CacheDatabase.getDatabase(context);
        this.announcementDao = database.getAnnouncementDao();
        this.detectorDao = database.getDetectorDao();
        this.audioAlertDao = database.getAudioAlertDao();
        this.cadAlertDao = database.getPoiTypeDao();
        this.database = database;
        this.api = new ApiRepository(context);
        this.stateHolder = new DashboardStateHolder(this);
    }

    final CacheDatabase database;
    final ApiRepository api;
    /** The refresh status each refreshAlerts publishes. */
    public final DashboardStateHolder stateHolder;

    /**
     * Fetches the CAD and audio alerts from the server and stores them (replacing stored rows with
     * the same id); then the refresh time is saved and the status published (CallbackDispatcher 15).
     */
    public final Completable refreshAlerts(Context context) {
        return Completable.fromAction(() -> {
            List<CadAlertMinimal> cadAlerts = (List<CadAlertMinimal>) new ResultMapper(api, 1).apply(api.authApi.getCadAlerts().blockingGet());
            List<?> audioAlerts = (List<?>) new ResultMapper(api, 2).apply(api.authApi.getAudioAlerts().blockingGet());
            List<CadAlert> cadRows = new ArrayList<>();
            for (CadAlertMinimal alert : cadAlerts) {
                cadRows.add(new CadAlert(alert));
            }
            w3_2.z(database, false, true, connection -> {
                ((CadAlertDao) cadAlertDao).inserter.insertAll((SQLiteConnection) connection, cadRows);
                new EntityInserter(2).insertAll((SQLiteConnection) connection, audioAlerts);
                return null;
            });
        }).andThen(Completable.fromAction(new CallbackDispatcher(15, stateHolder, context)))
                .subscribeOn(Schedulers.io());
    }

    /** The distinct organizations of the stored audio alerts (DatabaseQuery 16) or CAD alerts (20), read once. */
    public final io.reactivex.rxjava3.core.Observable<List<String>> loadOrganizations(int query) {
        return io.reactivex.rxjava3.core.Observable.fromCallable(() -> (List<String>) w3_2.z(database, true, false, new app.db.queries.DatabaseQuery(query)));
    }

    /** True when a stored CAD or audio alert has not expired yet. Blocks: call off the main thread. */
    public final boolean hasActiveAlerts() {
        long now = Clock.now();
        return (Boolean) w3_2.z(database, true, false, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare(
                    "SELECT EXISTS(SELECT 1 FROM cad_alerts WHERE expires > ?) OR EXISTS(SELECT 1 FROM audio_alerts WHERE expires > ?)");
            try {
                statement.bindLong(1, now);
                statement.bindLong(2, now);
                return statement.step() && statement.getLong(0) != 0;
            } finally {
                statement.close();
            }
        });
    }
}
