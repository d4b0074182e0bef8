/*
 * Callback pair for LoginBaseFragment.handleLogin: run finishes a login step, and accept reports a
 * failure while saving login data. kind selects what run does; accept behaves the same for every
 * kind.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import com.zalsator.meltavan.ui.MainActivity;
import com.zalsator.meltavan.ui.login.LoginActivity;

import app.dispatch2.ErrorSnackbars;
import app.functions.Action;
import app.functions.Consumer;
import io.sentry.Sentry;
import app.dialog.MessageDialogs;

public final class LoginCallback implements Action, Consumer {
    public final int kind;
    public final LoginBaseFragment fragment;

    public LoginCallback(LoginBaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        // Reports the error through Sentry, logs it and shows its localized message in a dialog.
        final Throwable error = (Throwable) o;

        final View v = fragment.getView();
        Sentry.captureException(error);
        ErrorSnackbars.logError("setting login preferences", error);
        MessageDialogs.showError(v, "Could not store login credentials: " + error.getLocalizedMessage());
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                fragment.showNotCustomerError();
                break;

            default:
                // Any kind other than 0 opens MainActivity; the cast requires a LoginActivity
                // host, and a detached fragment does nothing.
                final LoginActivity activity = (LoginActivity) fragment.getActivity();
                if (activity == null) return;

                final Intent intent = new Intent(activity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                // Finishing after the launch removes the login activity, so back does not return
                // to it.
                activity.finish();
                break;
        }
    }
}
