// Stands in for core's notification manager compat under its shortened name; NotificationManagerCompat does the work.
package androidx.core.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public final class i1_2 {
    /** The platform manager. */
    public final NotificationManager b;
    private final NotificationManagerCompat compat;

    public i1_2(Context context) {
        this.compat = NotificationManagerCompat.from(context);
        this.b = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Creates the channel, or updates the one with its id. */
    public void a(NotificationChannel channel) {
        compat.createNotificationChannel(channel);
    }

    /** Posts the notification under the id, replacing one posted earlier with it. */
    @SuppressWarnings("MissingPermission")
    public void b(int id, Notification notification) {
        compat.notify(id, notification);
    }
}
