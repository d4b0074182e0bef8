package app.data;

import android.app.Application;

import com.zalsator.meltavan.data.database.CacheDatabase;

import app.cache.schema.CadAlertDao;

/**
 * The CAD alerts' store for a screen's view model: the DAO of the application's cache database.
 */
public final class DependencyRepository {
    public final CadAlertDao dao;

    public DependencyRepository(Application application) {
        this.dao = CacheDatabase.getDatabase(application).getPoiTypeDao();
    }
}
