/*
 * Static helpers that turn an error category into a visible message and record failures. Every
 * show method loads a format string resource, substitutes where as its only argument with
 * String.format, and passes the text and the parent view to MessageDialogs.show. logError builds a
 * one-line warning from a label and an exception and hands it to
 * SupportDiagnostics.logSentryWarning. errorConsumer is one shared RxCallbacks instance, passed as
 * the second handler to the observers built in BasePlaybackActivity and PlaybackFragment2.
 */
package app.dispatch2;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.diagnostics.SupportDiagnostics;
import app.dialog.MessageDialogs;
import app.rx.RxCallbacks;
import org.me.edispatchesapp.R;

public abstract class ErrorSnackbars {

    public static void logError(String what, Throwable exception) {
        // The Exception is never thrown. It is created only so its stack trace, which shows who
        // called logError, can be written at debug level when debugging is enabled.
        if (SupportDiagnostics.debugEnabled) {
            Exception err = new Exception();
            Log.d("meltaVan", Log.getStackTraceString(err));
        }

        // Example: what "load" with an IOException whose message is "reset" yields "what: load,
        // exception: IOException, message: reset". A null what or message appears as "null".
        // exception must be non-null, because getClass is called on it.
        StringBuilder builder = new StringBuilder();
        builder.append("what: ");
        builder.append(what);
        builder.append(", ");
        builder.append("exception: ");
        builder.append(exception.getClass().getSimpleName());
        builder.append(", message: ");
        builder.append(exception.getMessage());

        String message = builder.toString();
        SupportDiagnostics.logSentryWarning(message);
    }

    /**
     * If a format resource has no placeholder, String.format ignores the extra argument and the
     * message shows without where.
     */
    public static void showUnauthorizedError(View parent, Context context, String where) {
        String format = context.getString(R.string.error_unauthorized_fmt);
        String message = String.format(format, where);
        MessageDialogs.show(parent, message);
    }

    public static void showServerError(View parent, Context context, String where) {
        String format = context.getString(R.string.error_server_fmt);
        String message = String.format(format, where);
        MessageDialogs.show(parent, message);
    }

    public static void showTimeoutError(View parent, Context context, String where) {
        String format = context.getString(R.string.error_timeout_fmt);
        String message = String.format(format, where);
        MessageDialogs.show(parent, message);
    }

    public static void showNoNetworkError(View parent, Context context, String where) {
        String format = context.getString(R.string.error_no_network_fmt);
        String message = String.format(format, where);
        MessageDialogs.show(parent, message);

    }

    public static void showSlowNetworkError(View parent, Context context, String where) {
        String format = context.getString(R.string.error_slow_network_fmt);
        String message = String.format(format, where);
        MessageDialogs.show(parent, message);
    }

    public static void showForbiddenError(View parent, Context context, String where) {
        String format = context.getString(R.string.error_forbidden_fmt);
        String message = String.format(format, where);
        MessageDialogs.show(parent, message);
    }

    public static void showClientError(View parent, Context context, String where) {
        String format = context.getString(R.string.error_client_fmt);
        String message = String.format(format, where);
        MessageDialogs.show(parent, message);
    }

    public static void showOtherError(View parent, Context context, String where) {
        String format = context.getString(R.string.error_other_fmt);
        String message = String.format(format, where);
        MessageDialogs.show(parent, message);
    }

    public static final RxCallbacks errorConsumer = new RxCallbacks(13);
}
