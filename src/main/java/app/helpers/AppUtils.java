package app.helpers;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.WorkManager;

import com.google.android.material.resources.MaterialResources;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs.DefaultPreferences;
import app.settings.RingtoneOption;
import io.sentry.instrumentation.file.SentryFileInputStream;
import org.me.edispatchesapp.R;

/**
 * Shared helpers: permissions and notification checks, the stored ringtones and CAD detail order,
 * map settings, and small bitmap and resource conversions.
 */
public final class AppUtils {

    private AppUtils() {
    }

    // ---- permissions and notifications

    /** True when fine or coarse location is granted. */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when the app may post notifications: the runtime permission from Android 13 on. */
    public static boolean hasNotificationPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when the permission is held and the user has not turned the app's notifications off. */
    public static boolean canPostNotifications(Context context) {
        return hasNotificationPermission(context) && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static WorkManager getWorkManager(Context context) {
        return WorkManager.getInstance(context.getApplicationContext());
    }

    // ---- stored values

    /** A value worth keeping: not null and not blank. */
    public static boolean isUsableValue(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /** Keeps the push registration token under "regID", where the sign-in checks look for it. */
    public static void saveRegistrationId(Context context, String token) {
        DefaultPreferences.get(context).edit().putString("regID", token).apply();
    }

    /** The ringtone chosen for the organization (or "_default__"), stored under "ringtone_" + name; null if none. */
    public static String getRingtone(Context context, String organization) {
        return DefaultPreferences.get(context).getString("ringtone_" + organization, null);
    }

    /** The title of the app-wide ringtone, stored under "ringtone_name__default__"; null if none. */
    public static String getRingtoneName(Context context) {
        return DefaultPreferences.get(context).getString("ringtone_name__default__", null);
    }

    /** Stores the organization's ringtone and its title; a null ringtone removes both, so the default plays. */
    public static void saveRingtone(Context context, String organization, RingtoneOption ringtone) {
        SharedPreferences.Editor editor = DefaultPreferences.get(context).edit();
        if (ringtone == null) {
            editor.remove("ringtone_" + organization);
            editor.remove("ringtone_name_" + organization);
        } else {
            editor.putString("ringtone_" + organization, ringtone.source);
            editor.putString("ringtone_name_" + organization, ringtone.title);
        }
        editor.apply();
    }

    /**
     * The order of the CAD detail sections: the keys the user arranged, kept comma-joined under
     * "pref_cad_category", else the order of cad_category_values.
     */
    public static List<String> getCadCategories(Context context) {
        String stored = DefaultPreferences.get(context).getString("pref_cad_category", null);
        if (stored == null || stored.isEmpty()) {
            return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.cad_category_values)));
        }
        return new ArrayList<>(Arrays.asList(stored.split(",")));
    }

    // ---- map

    /** The map type maps open with: the normal road map (GoogleMap.MAP_TYPE_NORMAL); no setting stores another. */
    public static int getMapType(Context context) {
        return 1;
    }

    /**
     * True when POIs come from the downloaded cache: some detail level (pref_low_detail,
     * pref_medium_detail, pref_high_detail) is set to 2, shown from the cache.
     */
    public static boolean isCacheMode(Context context) {
        SharedPreferences prefs = DefaultPreferences.get(context);
        return prefs.getInt("pref_low_detail", 1) == 2 || prefs.getInt("pref_medium_detail", 1) == 2
                || prefs.getInt("pref_high_detail", 1) == 2;
    }

    /** True on a low-memory device, where maps draw fewer details. */
    public static boolean shouldUseReducedDetail(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    // ---- resources and bitmaps

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The plural text for the count, the count filling its placeholder. */
    public static String quantityString(int pluralRes, Context context, int count) {
        return context.getResources().getQuantityString(pluralRes, count, count);
    }

    /** The colour list of the styled attribute, resolving theme references. */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }

    /** The drawable drawn in one colour into a bitmap of its own size. */
    public static Bitmap tintedBitmap(int drawableRes, Context context, int color) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes).mutate();
        drawable.setTint(color);
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The drawable as a marker icon, drawn into a bitmap of its own size. */
    public static mapmodel.MarkerBitmap getBitmapDescriptor(int drawableRes, Context context) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return mapfactory.MarkerBitmapFactory.createMarkerBitmap(bitmap);
    }

    /**
     * The image at the uri, decoded at the smallest power-of-two reduction that still covers the
     * bounds; null when it is no image.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, int width, int height) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Blurs the bitmap in place with a box blur of the radius (pixels), across then down, so a
     * drawn shape gets a soft edge.
     */
    public static void blurBitmap(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        boxBlur(pixels, out, w, h, radius, 1, w);
        boxBlur(out, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    // Averages each channel over 2 * radius + 1 neighbours along one direction: count lines of len
    // pixels, step apart within a line, lineStep apart between lines.
    private static void boxBlur(int[] in, int[] out, int len, int count, int radius, int step, int lineStep) {
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    // ---- errors and streams

    /** Rethrows an error that must not be caught (a VirtualMachineError, ThreadDeath, LinkageError). */
    public static void rethrowIfFatal(Throwable error) {
        io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(error);
    }

    /** The file stream, wrapped so that Sentry records its reads. */
    public static FileInputStream wrapFileDescriptorStream(FileInputStream stream, FileDescriptor descriptor) {
        return SentryFileInputStream.Factory.create(stream, descriptor);
    }
}
