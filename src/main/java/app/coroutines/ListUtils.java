package app.coroutines;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import app.maps.internal.ViewUtils;
import io.sentry.instrumentation.file.SentryFileOutputStream;

/**
 * Static checks on lists and maps, on the device (network, permissions), and start-up helpers.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** Prepares the map renderer once, when the app starts. */
    public static void initialize(Context context) {
        ViewUtils.initialize(context);
    }

    public static boolean isNotEmpty(Collection<?> items) {
        return items != null && !items.isEmpty();
    }

    public static boolean hasItems(Collection<?> items) {
        return isNotEmpty(items);
    }

    /** True for null as well as for an empty collection. */
    public static boolean isEmpty(Collection<?> items) {
        return items == null || items.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> items) {
        return isEmpty(items);
    }

    public static boolean hasEntries(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    /** Whether the active network can reach the internet. */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** The values of a sparse array, in key order. */
    public static ArrayList toList(SparseArray items) {
        ArrayList list = new ArrayList(items.size());
        for (int i = 0; i < items.size(); i++) {
            list.add(items.valueAt(i));
        }
        return list;
    }

    /** Runs one statement that returns no rows. */
    public static void execSql(SQLiteConnection connection, String sql) {
        SQLite.execSQL(connection, sql);
    }

    /** The chat sync needs the network; without it the sync is left for later. */
    public static boolean shouldSkipSync(Context context) {
        return !isConnected(context);
    }

    /** Notifications may be posted: always before Android 13, else once the user has allowed it. */
    public static boolean isPermissionGranted(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Notification actions that answer a chat in place (mark read, reply) need Android 7. */
    public static boolean supportsChatActions(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** Wraps a file stream so that Sentry records the file writes. */
    public static FileOutputStream wrapStream(FileOutputStream stream, File file) throws FileNotFoundException {
        return SentryFileOutputStream.Factory.create(stream, file);
    }

    public static FileOutputStream wrapFileOutput(File file, FileOutputStream stream, boolean append) throws FileNotFoundException {
        return SentryFileOutputStream.Factory.create(stream, file, append);
    }
}
