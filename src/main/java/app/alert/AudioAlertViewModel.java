package app.alert;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.cache.schema.AlertCallbackHelper;
import app.cache.schema.AudioAlertDao;
import app.cache.schema.EntityLoader;
import androidx.room.RoomDatabase;
import app.db.queries.TrackedLiveData;

/**
 * alerts observes the "audio_alerts" table through the database tracker, so it reloads when that
 * table changes. direction goes to the loader and is also kept as mode.
 */
public final class AudioAlertViewModel extends AndroidViewModel {
    public final io.sentry.internal.debugmeta.c_2 helper;
    public final AudioAlertDao alertSource;
    public final TrackedLiveData alerts;
    public final int mode;

    public AudioAlertViewModel(Application Main, int direction) {
        super(Main);
        helper = new io.sentry.internal.debugmeta.c_2(Main);
        alertSource = new AudioAlertDao(Main);
        mode = direction;
        final var alertCache = (AlertCallbackHelper) helper.q;
        final var database = (RoomDatabase) alertCache.delegate;
        final var creator = new EntityLoader(direction, 4);
        alerts = database.getTracker().createLiveData(new String[]{"audio_alerts"}, false, creator);
    }

}
