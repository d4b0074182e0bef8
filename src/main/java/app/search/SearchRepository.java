package app.search;

import android.content.Context;

import com.zalsator.meltavan.data.database.CacheDatabase;

import app.cache.schema.PoiLoader;

/** The cached POIs a POI screen looks up: the POI DAO of the application's cache database. */
public final class SearchRepository {
    public final PoiLoader dao;

    public SearchRepository(Context context) {
        this.dao = CacheDatabase.getDatabase(context).getPriorityFtsDao();
    }
}
