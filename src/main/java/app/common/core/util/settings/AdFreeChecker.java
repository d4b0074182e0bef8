package app.common.core.util.settings;

import android.content.Context;

import app.prefs.DefaultPreferences;

/**
 * Recording a priority blast is for organisations that have priority blast; the others see the
 * screen's advertisement instead. Sign-in stores the flag under "priorityBlastEnabled".
 */
public final class AdFreeChecker {
    private AdFreeChecker() {
    }

    public static boolean isAdFree(Context context) {
        return DefaultPreferences.get(context).getBoolean("priorityBlastEnabled", false);
    }
}
