package app.client.core.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

/**
 * Small helpers for reading form fields and giving feedback on the sign-in and messaging screens.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** The field's text, or "" for a missing field or empty text. */
    public static String getText(TextView field) {
        if (field == null || field.getText() == null) {
            return "";
        }
        return field.getText().toString();
    }

    public static String getTextValue(TextView field) {
        return getText(field);
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Keeps only the digits: "(555) 123-4567" gives "5551234567". */
    public static String digitsOnly(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[^0-9]", "");
    }

    /** Formats a US number for display, "5551234567" as "(555) 123-4567". */
    public static String formatPhoneNumber(String phoneNumber) {
        String formatted = PhoneNumberUtils.formatNumber(digitsOnly(phoneNumber), "US");
        return formatted != null ? formatted : phoneNumber;
    }

    /** Hides the soft keyboard from whichever view of the activity has focus. */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            focused = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /** Shows a short snackbar on the view; nothing happens without a view. */
    public static void showSnackbar(View view, int messageRes) {
        if (view != null) {
            Snackbar.make(view, messageRes, Snackbar.LENGTH_LONG).show();
        }
    }

    /** Whether the app may change Do Not Disturb, which alert sounds need to break through it. */
    public static boolean hasDndAccess(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm != null && nm.isNotificationPolicyAccessGranted();
    }
}
