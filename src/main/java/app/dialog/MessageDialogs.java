/*
 * Most public methods here are aliases that lead to three bases. show gives a long snackbar,
 * showErrorSnackbar gives an indefinite one with an OK action, and showInfoToast gives a short
 * toast. Resource ids become text through the view's context before the CharSequence form runs.
 * The Activity overloads look up android.R.id.content, so a null activity becomes a null view and
 * is dropped. showAlert builds its dialog on its own.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

/**
 * Static helpers that tell the user something: snackbars on a view, toasts, and a plain alert.
 * Every snackbar method does nothing without a view, so late results after the screen is gone are
 * dropped.
 */
public final class MessageDialogs {

    private MessageDialogs() {
    }

    public static void show(View view, int messageRes) {
        // The view supplies the Context that resolves the string id, so the null check must come
        // before getString.
        if (view != null) {
            show(view, view.getContext().getString(messageRes));
        }
    }

    public static void show(View view, CharSequence message) {
        if (view != null) {
            // LENGTH_LONG hides by itself; Snackbar.make walks up from the given view to find a
            // parent to show in.
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }

    public static void showSnackbar(View view, int messageRes) {
        show(view, messageRes);
    }

    public static void showSnackbar(View view, CharSequence message) {
        show(view, message);
    }

    public static void showSnackbarText(View view, CharSequence message) {
        show(view, message);
    }

    public static void showText(View view, CharSequence message) {
        show(view, message);
    }

    /**
     * Success snackbars look the same as plain messages: both end in the long snackbar of show.
     */
    public static void showSuccess(View view, int messageRes) {
        show(view, messageRes);
    }

    public static void showSuccessSnackbar(View view, int messageRes) {
        show(view, messageRes);
    }

    public static void showMessage(View view, int messageRes) {
        show(view, messageRes);
    }

    public static void showMessage(View view, CharSequence message) {
        show(view, message);
    }

    /** On an activity the snackbar goes on its content view. */
    public static void showMessage(Activity activity, CharSequence message) {
        // findViewById(android.R.id.content) gives the activity's content root; a null activity
        // passes null, which show drops.
        show(activity != null ? activity.findViewById(android.R.id.content) : null, message);
    }

    /**
     * Putting the id first and the context second tells this toast overload apart from the View
     * overloads of the same name.
     */
    public static void showMessage(int messageRes, Context context) {
        showInfoToast(messageRes, context);
    }

    /**
     * Unlike messages, errors go to the indefinite snackbar.
     */
    public static void showError(View view, int messageRes) {
        showErrorSnackbar(view, messageRes);
    }

    public static void showError(View view, CharSequence message) {
        showErrorSnackbar(view, message);
    }

    public static void showError(Activity activity, CharSequence message) {
        showErrorSnackbar(activity != null ? activity.findViewById(android.R.id.content) : null, message);
    }

    public static void showErrorText(View view, CharSequence message) {
        showErrorSnackbar(view, message);
    }

    public static void showErrorSnackbar(View view, int messageRes) {
        if (view != null) {
            showErrorSnackbar(view, view.getContext().getString(messageRes));
        }
    }

    /** Errors stay until the user dismisses them or another snackbar replaces them. */
    public static void showErrorSnackbar(View view, CharSequence message) {
        if (view != null) {
            Snackbar bar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
            // The OK action dismisses this same bar; the lambda can capture it because bar is
            // effectively final.
            bar.setAction(android.R.string.ok, v -> bar.dismiss());
            bar.show();
        }
    }

    public static void showInfoToast(int messageRes, Context context) {
        // A null context skips the toast instead of failing in makeText.
        if (context != null) {
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * showToast and showMessageToast are aliases with the same short duration.
     */
    public static void showToast(int messageRes, Context context) {
        showInfoToast(messageRes, context);
    }

    public static void showMessageToast(int messageRes, Context context) {
        showInfoToast(messageRes, context);
    }

    /** A dialog with the message and an OK button; nothing while the activity is finishing. */
    public static void showAlert(Activity activity, CharSequence message) {
        // A dialog shown on a finishing activity could fail on its window, so it is skipped. The
        // null listener still lets OK close the dialog.
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
