// Stands in for WorkManager's implementation class under a shortened name, with the push-token helpers merged into it; the work goes to the served WorkManager.
package app.util2;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.helpers.AppUtils;
import app.maps.internal.ViewUtils;

public final class f0_2 {
    public final WorkManager workManager;

    private f0_2(WorkManager workManager) {
        this.workManager = workManager;
    }

    /** The app's WorkManager. */
    public static f0_2 r(Context context) {
        return new f0_2(WorkManager.getInstance(context));
    }

    /**
     * Queues the request as the named unique work. A request queued while an earlier one of the
     * same name is pending runs after it, so no user action is dropped.
     */
    public void g(String uniqueName, OneTimeWorkRequest request) {
        workManager.enqueueUniqueWork(uniqueName, ExistingWorkPolicy.APPEND_OR_REPLACE, request);
    }

    /** True for a push token worth registering: not null and not blank. */
    public static boolean C(String token) {
        return AppUtils.isUsableValue(token);
    }

    /** Keeps the new push token and marks it as not yet sent, so the registration work sends it. */
    public static void J(Context context, String token) {
        AppUtils.saveRegistrationId(context, token);
        ViewUtils.putLongPreference(context, "regIDSent", 0L);
    }
}
