// Stands in for core's notification manager helper that asks whether notifications are enabled.
package androidx.core.app;

import android.app.NotificationManager;

public final class c1 {
    private c1() {
    }

    public static boolean a(NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }
}
