/*
 * View model for place search that also keeps a DAO obtained in the constructor from CacheDatabase
 * through getPoiTypeDao and typed as CadAlertDao.
 */
package app.alert;

import android.app.Application;

import app.cache.schema.CadAlertDao;
import app.dispatch.ui.LocationBiasRequest;
import app.dispatch.ui.PlaceSearchViewModel;

import com.zalsator.meltavan.data.database.CacheDatabase;

public final class CacheViewModel extends PlaceSearchViewModel {
    public final CadAlertDao dao;

    public CacheViewModel(Application application, LocationBiasRequest biasQuery) {
        super(application, biasQuery);
        this.dao = CacheDatabase.getDatabase(application).getPoiTypeDao();
    }

}
