// Stands in for androidx core's ContextCompat service start under a shortened name; hands on to the served one.
package e0;

import android.content.Context;
import android.content.Intent;

public final class d_2 {
    private d_2() {
    }

    /** Starts the service as a foreground service (startForegroundService). */
    public static void b(Context context, Intent intent) {
        androidx.core.content.ContextCompat.startForegroundService(context, intent);
    }
}
