// Stands in for a shared helper class under a shortened name: the global handler for errors that no
// subscriber can take (RxJava's onError hook), the default preferences, the network state and whether
// the home-screen widgets are placed, and the Maps renderer's creator.
package io.sentry.config;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.preference.PreferenceManager;

public final class a_2 {
    /** Takes the errors that reach E; set once at start. */
    public static volatile app.functions.Consumer c;

    // RxJava's own onError hands its errors to E, and so to c, from the first use of this class (the start's setting of c).
    static {
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(a_2::E);
    }

    // Whether each widget is placed, looked up once and forgotten by D when one is added or removed.
    private static Boolean audioWidgetPlaced;
    private static Boolean cadWidgetPlaced;

    private a_2() {
    }

    /**
     * Hands an error that no subscriber can take to the handler c. Without a handler, or when the
     * handler itself fails, the error goes to the thread's uncaught exception handler.
     */
    public static void E(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with a null Throwable.");
        }
        app.functions.Consumer handler = c;
        if (handler != null) {
            try {
                handler.accept(error);
                return;
            } catch (Throwable t) {
                t.printStackTrace();
                error = t;
            }
        }
        error.printStackTrace();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler uncaught = thread.getUncaughtExceptionHandler();
        if (uncaught != null) {
            uncaught.uncaughtException(thread, error);
        }
    }

    /** The Maps renderer's creator, made once; the stand-in renderer runs in-process, so it is always available. */
    private static com.google.android.gms.maps.internal.CreatorProxy creator;

    public static synchronized com.google.android.gms.maps.internal.CreatorProxy J(Context context)
            throws com.google.android.gms.common.GooglePlayServicesNotAvailableException {
        if (creator == null) {
            try {
                creator = new com.google.android.gms.maps.internal.CreatorProxy(new com.google.android.gms.maps.internal.MapRenderer.Creator());
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
        }
        return creator;
    }

    /** The app's default preferences. */
    public static SharedPreferences r(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** True when at least one audio alert widget is placed. */
    public static synchronized boolean u(Context context) {
        if (audioWidgetPlaced == null) {
            audioWidgetPlaced = placed(context, "com.zalsator.meltavan.widget.AudioAlertWidgetProvider");
        }
        return audioWidgetPlaced;
    }

    /** True when at least one CAD alert widget is placed. */
    public static synchronized boolean v(Context context) {
        if (cadWidgetPlaced == null) {
            cadWidgetPlaced = placed(context, "com.zalsator.meltavan.widget.CadAlertWidgetProvider");
        }
        return cadWidgetPlaced;
    }

    /** Forgets whether the widgets are placed, so the next check looks again. */
    public static synchronized void D(Context context) {
        audioWidgetPlaced = null;
        cadWidgetPlaced = null;
    }

    private static boolean placed(Context context, String provider) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        return manager != null && manager.getAppWidgetIds(new ComponentName(context, provider)).length > 0;
    }

    private static NetworkInfo network(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** The kind of the active network ("WIFI", "MOBILE", ...), or an empty string without one. */
    public static String s(Context context) {
        NetworkInfo info = network(context);
        return info == null || info.getTypeName() == null ? "" : info.getTypeName();
    }

    /** True when a network is connected. */
    public static boolean w(Context context) {
        NetworkInfo info = network(context);
        return info != null && info.isConnected();
    }

    /** True when the connected network is fast enough for media: Wi-Fi, Ethernet, or mobile from 3G up. */
    public static boolean x(Context context) {
        NetworkInfo info = network(context);
        if (info == null || !info.isConnected()) {
            return false;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return false;
            default:
                return true;
        }
    }

    /** True when the connected network is mobile data. */
    public static boolean y(Context context) {
        NetworkInfo info = network(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** True when the connected network is Wi-Fi. */
    public static boolean z(Context context) {
        NetworkInfo info = network(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
