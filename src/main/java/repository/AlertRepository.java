package repository;

import android.content.Context;

import com.zalsator.meltavan.data.database.CacheDatabase;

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
    }
}
