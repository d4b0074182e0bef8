/*
 * Builds a LiveData of audio alerts backed by Room, created once in the constructor and refreshed
 * whenever the audio_alerts table changes. The constructor casts through the helper to reach the
 * RoomDatabase, then hands an EntityLoader, built from the direction argument, to the database's
 * invalidation tracker.
 */
package app.alert;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.cache.schema.AlertCallbackHelper;
import app.data.AudioAlertRepository;
import app.cache.schema.EntityLoader;
import androidx.room.RoomDatabase;
import androidx.lifecycle.LiveData;

public final class AudioAlertViewModel extends AndroidViewModel {
    public final io.sentry.internal.debugmeta.c_2 helper;
    public final AudioAlertRepository alertSource;
    public final LiveData alerts;
    public final int mode;

    public AudioAlertViewModel(Application Main, int direction) {
        super(Main);
        helper = new io.sentry.internal.debugmeta.c_2(Main);
        alertSource = new AudioAlertRepository(Main);
        mode = direction;
        // These casts throw ClassCastException unless the helper's field holds an
        // AlertCallbackHelper whose delegate is a RoomDatabase.
        final var alertCache = (AlertCallbackHelper) helper.q;
        final var database = (RoomDatabase) alertCache.delegate;
        final var creator = new EntityLoader(direction, 4);
        // The false flag runs the query outside a transaction, and the LiveData reruns it each
        // time audio_alerts is invalidated while the LiveData is observed.
        alerts = database.getInvalidationTracker().createLiveData(new String[]{"audio_alerts"}, false, q2.a_2.viewing(creator));
    }

}
