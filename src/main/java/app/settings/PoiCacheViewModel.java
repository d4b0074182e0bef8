/*
 * Gives the map settings screen an ApiRepository and the CacheDatabase returned by getDatabase,
 * both built from the Application at construction.
 */
package app.settings;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import api.ApiRepository;

import com.zalsator.meltavan.data.database.CacheDatabase;

public class PoiCacheViewModel extends AndroidViewModel {
	public final CacheDatabase database;
	public final ApiRepository repository;



	public PoiCacheViewModel(Application app) {
		super(app);
		this.repository = new ApiRepository(app);
		this.database = CacheDatabase.getDatabase(app);
	}
}
