/*
 * Extends the place-search view model with the cache database's push DAO, which is fetched once in
 * the constructor and exposed as alertDao for geocode writes.
 */
package app.alert;

import android.app.Application;

import app.cache.schema.AlertCallbackHelper;
import app.dispatch.ui.LocationBiasRequest;
import app.dispatch.ui.PlaceSearchViewModel;

import com.zalsator.meltavan.data.database.CacheDatabase;

final public class AlertRepository extends PlaceSearchViewModel {
    public final AlertCallbackHelper alertDao;
    public AlertRepository(Application Main, LocationBiasRequest recordId) {
        super(Main, recordId);
        final var database = CacheDatabase.getDatabase(Main);
        alertDao = database.getPushDao();
    }
}
