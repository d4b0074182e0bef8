/*
 * Android ViewModel that opens the CacheDatabase from the application context at construction and
 * keeps two of its DAOs, the SavedStateHandle, a one-permit semaphore and a lazily filled hydrant
 * icon.
 */
package app.tasks;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.SavedStateHandle;

import com.zalsator.meltavan.data.database.CacheDatabase;

import java.util.ArrayList;

import app.cache.schema.MessengerIpcClient;

import mapmodel.MarkerBitmap;

public class MapViewModel2 extends AndroidViewModel {
    // fields:
    public ArrayList responders;
    public final SavedStateHandle savedState;
    public final MessengerIpcClient poiDao;
    public final app.cache.schema.ShareIntentBuilder callerDao;
    /**
     * With a single permit, at most one caller can hold it at a time.
     */
    public final java.util.concurrent.Semaphore gate;
    /**
     * Null until TaskCallable's POI task first needs it, then reused for every POI marker.
     */
    public MarkerBitmap hydrantIcon;

    public MapViewModel2(Application application, SavedStateHandle savedState) {
        super(application);
        this.savedState = savedState;
        CacheDatabase database = CacheDatabase.getDatabase(application.getApplicationContext());
        this.poiDao = database.getPoiCategoryDao();
        this.callerDao = database.getAnnouncementDao();
        this.gate = new java.util.concurrent.Semaphore(1);
    }
}
