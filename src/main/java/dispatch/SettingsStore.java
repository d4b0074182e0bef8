package dispatch;

import android.content.Context;

import app.prefs.DefaultPreferences;

/** The app's settings kept as text in its default preferences. */
public final class SettingsStore {
    private SettingsStore() {
    }

    public static void putString(Context context, String key, String value) {
        DefaultPreferences.get(context).edit().putString(key, value).apply();
    }
}
