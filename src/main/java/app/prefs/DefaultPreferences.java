package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default shared preferences: the file Android's preference screens write, named after
 * the package.
 */
public final class DefaultPreferences {

    private DefaultPreferences() {
    }

    public static String getName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences(getName(context), Context.MODE_PRIVATE);
    }
}
