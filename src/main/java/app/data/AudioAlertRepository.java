package app.data;

import android.app.Application;

import com.zalsator.meltavan.data.database.CacheDatabase;

import app.cache.schema.AudioAlertDao;

/**
 * The audio alerts' store for a screen's view model: the DAO of the application's cache database.
 */
public final class AudioAlertRepository {
    public final AudioAlertDao dao;

    public AudioAlertRepository(Application application) {
        this.dao = CacheDatabase.getDatabase(application).getAudioAlertDao();
    }
}
