// Stands in for Firebase Messaging's ServiceStarter under another name: the shared queue of message intents and the resolved messaging service.
package messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayDeque;

public final class ViewModelProvider {
    private static ViewModelProvider instance;

    /** Message intents waiting for the messaging service. */
    public final ArrayDeque<Intent> pendingIntents = new ArrayDeque<>();
    /** The messaging service's class name, once resolved. */
    public String targetService;
    private Boolean hasWakeLockPermission;

    public static synchronized ViewModelProvider getInstance() {
        if (instance == null) {
            instance = new ViewModelProvider();
        }
        return instance;
    }

    /** True when the app holds the WAKE_LOCK permission; asked once. */
    public boolean hasWakeLockPermission(Context context) {
        if (hasWakeLockPermission == null) {
            hasWakeLockPermission = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED;
        }
        return hasWakeLockPermission;
    }
}
