package app.database;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.DefaultPreferences;

import com.zalsator.meltavan.data.database.CacheDatabase;

import schema.CacheDao;

/**
 * The app's default preferences and a handle on the cache database, for view models that read
 * both, and the emptying of that database.
 */
public final class WorkDatabaseWrapper {

    public final SharedPreferences preferences;
    public final CacheDao dao;

    public WorkDatabaseWrapper(Context context) {
        this.preferences = context.getSharedPreferences(DefaultPreferences.getName(context), Context.MODE_PRIVATE);
        this.dao = new CacheDao(CacheDatabase.getDatabase(context));
    }

    /** Empties every table of the cache database (on sign-out), on the io scheduler. */
    public kd.h_2 clearAll() {
        return new kd.c_2((app.functions.Action) () -> dao.database.clearAllTables(), 0).f(ud.e_2.c);
    }
}
