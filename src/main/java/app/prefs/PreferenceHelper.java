/*
 * Static helpers that look up DefaultPreferences.get(context) on every call instead of keeping a
 * reference.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes the app's default shared preferences (DefaultPreferences). */
public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return DefaultPreferences.get(context);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() commits in memory at once and writes to disk in the background, returning no
        // result.
        DefaultPreferences.get(context).edit().putBoolean(key, value).apply();
    }
}
