// Stands in for core's notification manager helper that lists the app's channels.
package androidx.core.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.util.List;

public final class d1_2 {
    private d1_2() {
    }

    public static List<NotificationChannel> k(NotificationManager manager) {
        return manager.getNotificationChannels();
    }
}
