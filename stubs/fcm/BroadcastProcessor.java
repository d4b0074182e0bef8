// Stands in for Firebase Cloud Messaging's FcmBroadcastProcessor: hands a messaging intent (a push or a new token) to the app's messaging service.
package fcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public final class BroadcastProcessor {
    private final Context context;

    public BroadcastProcessor(Context context) {
        this.context = context;
    }

    /**
     * Starts the service this package registers for messaging events with the intent; the service
     * handles it in onStartCommand. Without such a service the intent is dropped.
     */
    public void process(Intent intent) {
        Intent query = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveService(query, 0);
        if (info == null || info.serviceInfo == null) {
            Log.e("FirebaseMessaging", "No messaging service in " + context.getPackageName() + "; intent dropped");
            return;
        }
        String name = info.serviceInfo.name.startsWith(".") ? context.getPackageName() + info.serviceInfo.name : info.serviceInfo.name;
        Intent service = new Intent(intent).setComponent(new ComponentName(context.getPackageName(), name));
        context.startService(service);
    }
}
