/*
 * Handles a click on one of the main activity's dialogs, choosing the work by the action code
 * given at construction. Code 0 requests the notification permission. Code 1 refreshes account
 * info and requests location permissions. Code 2 starts the username lookup and refreshes account
 * info. Any other code opens the terms-of-service page in a browser. Each branch works through the
 * activity's own launchers and methods.
 */
package app.dispatch2;

import app.async.Call2;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.auth.AuthStore;
import auth.MainActivityCallback;
import app.diagnostics.SupportDiagnostics;
import app.dialog.MessageDialogs;
import androidx.activity.result.ActivityResultLauncher;
import app.operators.MappedOperator;
import com.zalsator.meltavan.ui.MainActivity;

import org.me.edispatchesapp.R;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Picks the branch in onClick; every value other than 0, 1 and 2 falls through to the terms
     * page.
     */
    public final int action;
    public final MainActivity activity;

    public PermissionDialogClickListener(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.action;
        final MainActivity mainActivity = this.activity;
        switch (i2) {
            case 0:
                int i3 = MainActivity.DEFAULT_FLAGS;
                // The dialog is dismissed first and RuntimeException is caught, so a failing
                // launch is logged instead of ending the click; a launcher that is still null is
                // skipped without notice.
                try {
                    dialogInterface.dismiss();
                    ActivityResultLauncher notificationLauncher = mainActivity.postNotificationPermissionLauncher;
                    if (notificationLauncher != null) {
                        notificationLauncher.launch("android.permission.POST_NOTIFICATIONS");
                    }
                } catch (RuntimeException e) {
                    SupportDiagnostics.logThrowable(e);
                }
                return;
            case 1:
                int i4 = MainActivity.DEFAULT_FLAGS;
                try {
                    dialogInterface.dismiss();
                    mainActivity.fetchAccountInfo();
                    // Account info is fetched before the prompt, and fine and coarse location are
                    // both requested in one launch.
                    ActivityResultLauncher locationLauncher = mainActivity.notificationSettingsLauncher;
                    if (locationLauncher != null) {
                        locationLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
                        return;
                    }
                    return;
                } catch (RuntimeException e) {
                    SupportDiagnostics.logThrowable(e);
                    return;
                }
            case 2:
                int i5 = MainActivity.DEFAULT_FLAGS;
                // execute starts the username lookup with the activity callback, then
                // fetchAccountInfo and dismiss follow; unlike the other branches, this one has no
                // try block.
                Call2 usernameSingle = AuthStore.getUsernameSingle(mainActivity);
                MainActivityCallback usernameCallback = new MainActivityCallback(mainActivity, 15);
                new MappedOperator(4, usernameSingle, usernameCallback).execute();
                mainActivity.fetchAccountInfo();
                dialogInterface.dismiss();
                return;
            default:
                int i6 = MainActivity.DEFAULT_FLAGS;
                // startActivity throws ActivityNotFoundException, a RuntimeException, when no app
                // can view the link; the error message that names the address is skipped if the
                // activity is already finishing.
                try {
                    Uri parse = Uri.parse("https://www.app-vendor.example/terms-of-service");
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", parse));
                    return;
                } catch (RuntimeException e) {
                    if (!mainActivity.isFinishing()) {
                        MessageDialogs.showMessage(mainActivity, String.format(mainActivity.getString(R.string.error_network_fmt), "https://www.app-vendor.example/terms-of-service"));
                        return;
                    }
                    return;
                }
        }
    }
}
