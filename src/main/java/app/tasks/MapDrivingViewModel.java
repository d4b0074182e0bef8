package app.tasks;

import android.app.Application;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.SavedStateHandle;

import com.zalsator.meltavan.data.database.CacheDatabase;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * The driving map's state, kept for the activity: the POIs added while driving (saved state under
 * "map.driving.MapDrivingViewModel.pois"), the markers shown for them and the cache database.
 * The POI list is replaced through executor, the main thread, because its LiveData is observed.
 */
public class MapDrivingViewModel extends MapViewModel2 {
    public final CacheDatabase database;
    public final Executor executor;
    public List markers;

    public MapDrivingViewModel(Application application, SavedStateHandle savedState) {
        super(application, savedState);
        this.database = CacheDatabase.getDatabase(application.getApplicationContext());
        this.executor = ContextCompat.getMainExecutor(application);
    }
}
