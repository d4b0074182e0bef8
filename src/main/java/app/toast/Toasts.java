package app.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for results that may arrive when no screen is showing, so they need only a context.
 */
public final class Toasts {
    public static void showSuccess(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    /** Errors stay longer on screen than successes. */
    public static void showError(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show();
    }
}
