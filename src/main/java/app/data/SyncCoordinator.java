package app.data;

import android.content.Context;

import androidx.sqlite.SQLiteConnection;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.CadAlert;
import com.zalsator.meltavan.data.models.CadAlertMinimal;

import java.util.ArrayList;
import java.util.List;

import api.ApiRepository;
import api.ResponseMapper2;
import app.cache.schema.AlertCallbackHelper;
import app.cache.schema.CadAlertDao;
import app.cache.schema.ShareIntentBuilder;
import app.cache.schema.SizedPool;
import app.chat.MultiCallback;
import app.chat.sync.ItemSyncer;
import app.chat.sync.ListUpdateHandler;
import app.login.ResultMapper;
import app.maps.internal.ViewUtils;
import app.operators.MappedOperator;

/**
 * The main screen's cache repository: the lists the server keeps for the dashboard (announcements,
 * detectors, CAD and audio alerts). syncAll loads each list and stores it in the cache, and rebuilds
 * the POI cache when poiLastUpdated is 0 (never loaded, or zeroed by MainActivity after an update).
 */
public final class SyncCoordinator {
    public final Object announcementDao;
    public final Object detectorStore;
    public final Object cadAlertDao;
    public final Object alertHelper;
    public final ApiRepository api;
    public final Context context;

    public SyncCoordinator(Context context) {
        CacheDatabase database = CacheDatabase.getDatabase(context);
        // The database's ShareIntentBuilder inserts acls rows; announcements get their own inserter.
        this.announcementDao = new ShareIntentBuilder(database, new SizedPool(1));
        this.detectorStore = database.getDetectorDao();
        this.cadAlertDao = database.getPoiTypeDao();
        this.alertHelper = database.getPushDao();
        this.api = new ApiRepository(context);
        this.context = context;
    }

    /**
     * Runs on the io scheduler; the lists are loaded one after another, and the first failure ends
     * the sync.
     */
    public final dd.a_2 syncAll() {
        kd.h_2 lists = new kd.c_2((app.functions.Action) () -> {
            new ItemSyncer(this, 0).apply(new MappedOperator(api.authApi.getAnnouncements(), new ResponseMapper2(6), 1).blockingGet());
            new ItemSyncer(this, 1).apply(new ResultMapper(api, 3).apply(api.authApi.getStreams().blockingGet()));
            new ListUpdateHandler(this, context, 0).apply(new ResultMapper(api, 1).apply(api.authApi.getCadAlerts().blockingGet()));
            new ListUpdateHandler(this, context, 2).apply(new ResultMapper(api, 2).apply(api.authApi.getAudioAlerts().blockingGet()));
        }, 0).f(ud.e_2.c);
        if (ViewUtils.getLongPreference(context, "poiLastUpdated") != 0L) return lists;
        MultiCallback poiReset = new MultiCallback(CacheDatabase.getDatabase(context), context, api, 10);
        return new kd.a_2(0, lists, new kd.c_2(poiReset, 0).f(ud.e_2.c));
    }

    /** Stores the CAD alerts of a summary, replacing stored rows with the same id. */
    public final void updateCadAlerts(Context context, List list) {
        List<CadAlert> rows = new ArrayList<>();
        for (Object alert : list) {
            rows.add(new CadAlert((CadAlertMinimal) alert));
        }
        CadAlertDao dao = (CadAlertDao) cadAlertDao;
        w3_2.z((CacheDatabase_Impl) dao.database, false, true, connection -> {
            dao.inserter.insertAll((SQLiteConnection) connection, rows);
            return null;
        });
    }

    /** Stores the audio alerts of a summary, replacing stored rows with the same id. */
    public final void updateAlerts(Context context, List list) {
        AlertCallbackHelper helper = (AlertCallbackHelper) alertHelper;
        w3_2.z((CacheDatabase_Impl) helper.delegate, false, true, new androidx.lifecycle.c1(2, helper, new ArrayList<>(list)));
    }
}
