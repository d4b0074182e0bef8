// Stands in for a shrunk-build class that merged the Maps marker-bitmap factory's delegate holder, the measurement-manager base and the notification check.
package markers;

import android.app.NotificationManager;
import android.content.Context;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;

public abstract class MarkerBitmapFactory {
    /** The Maps renderer's marker-bitmap factory delegate, set once the renderer is initialized. */
    public static IBinder delegate;

    /** True while a notification with this id is still shown. */
    public static boolean hasActiveNotification(int notificationId, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return false;
        }
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            if (notification.getId() == notificationId) {
                return true;
            }
        }
        return false;
    }

    /** An audio alert's post is updated only while its notification is still shown. */
    public static boolean isAlertAllowed(int notificationId, Context context) {
        return hasActiveNotification(notificationId, context);
    }
}
