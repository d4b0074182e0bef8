package support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The device section of a support message: the app's version, the device and its Android
 * version, then the username and sign-in id when they are known (null leaves the line out).
 */
public final class DeviceReport {

    private DeviceReport() {
    }

    public static String build(Context context, String username, String signinId) {
        StringBuilder report = new StringBuilder("--- Device Info ---\n");
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            report.append("App Version: ").append(info.versionName).append('\n');
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed; without it the line is left out.
        }
        report.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        report.append("Android: ").append(Build.VERSION.RELEASE).append(" (SDK ").append(Build.VERSION.SDK_INT).append(")\n");
        if (username != null) {
            report.append("Username: ").append(username).append('\n');
        }
        if (signinId != null) {
            report.append("Signin Id: ").append(signinId).append('\n');
        }
        return report.toString();
    }
}
