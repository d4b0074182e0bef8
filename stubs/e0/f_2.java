// Stands in for androidx core's compat helpers under a shortened name (a: checkSelfPermission, d: a typed parcelable extra); hands on to the served ones.
package e0;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

public final class f_2 {
    private f_2() {
    }

    /** PackageManager.PERMISSION_GRANTED (0) when the app holds the permission. */
    public static int a(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }

    public static <T extends Parcelable> T d(Intent intent, String name, Class<T> type) {
        return androidx.core.content.IntentCompat.getParcelableExtra(intent, name, type);
    }
}
