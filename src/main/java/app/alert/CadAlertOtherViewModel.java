package app.alert;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.models.CadAlertMinimal;
import com.zalsator.meltavan.data.models.CallerLocation;

import api.ApiRepository;
import app.cache.schema.EntityLoader;
import app.core.ValueHolder;
import app.data.DependencyRepository;
import app.state.MultiHolder;

import java.util.ArrayList;

/**
 * View model of one CAD alert's screen, kept in the activity's store. alertData follows the
 * cad_alerts row with this id; the marker layers keep the map's caller, POI and breadcrumb markers
 * while the screen's view is recreated.
 */
public final class CadAlertOtherViewModel extends AndroidViewModel {
    /** A repository: the DAO a screen runs its queries on. */
    public static final class DaoHolder {
        public final Object dao;

        public DaoHolder(Object dao) {
            this.dao = dao;
        }
    }

    public final int alertId;
    public final int cadId;
    public final DependencyRepository alertRepository;
    // The same repository under the name the geocoding step reads.
    public final DependencyRepository alertRepo;
    public final DaoHolder featureRepository;
    public final DaoHolder detectorRepository;
    public final ValueHolder apiHolder;
    public final ValueHolder dbHolder;
    public final LiveData<CadAlertMinimal> alertData;
    public final androidx.lifecycle.i0_2<CallerLocation> callerLocation = new androidx.lifecycle.i0_2<>();
    // The caller's marker: callerLayer and callerMarkers are the same layer.
    public final CallerMarker callerLayer = new CallerMarker();
    public final CallerMarker callerMarkers = callerLayer;
    // Each list holder starts with an empty list, so it can be read before markers exist.
    public final MultiHolder poiLayer = new MultiHolder(new ArrayList<>(), 18);
    public final MultiHolder breadcrumbMarkers = new MultiHolder(new ArrayList<>(), 18);

    @SuppressWarnings("unchecked")
    public CadAlertOtherViewModel(@NonNull Application application, int alertId) {
        super(application);
        this.alertId = alertId;
        this.cadId = alertId;
        CacheDatabase database = CacheDatabase.getDatabase(application);
        this.alertRepository = new DependencyRepository(application);
        this.alertRepo = alertRepository;
        this.featureRepository = new DaoHolder(database.getSubaccountFeatureDao());
        this.detectorRepository = new DaoHolder(database.getDetectorDao());
        this.apiHolder = new ValueHolder(new ApiRepository(application));
        this.dbHolder = new ValueHolder(database.getDetectorDao());
        // Re-runs whenever cad_alerts changes; null while no row has this id.
        this.alertData = (LiveData<CadAlertMinimal>) database.getInvalidationTracker()
                .createLiveData(new String[]{"cad_alerts"}, false, q2.a_2.viewing(new EntityLoader(alertId, 5)));
    }
}
