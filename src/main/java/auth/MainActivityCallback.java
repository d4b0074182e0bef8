package auth;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationBarView;
import com.zalsator.meltavan.data.models.Alert;
import com.zalsator.meltavan.ui.MainActivity;
import com.zalsator.meltavan.ui.alert.AlertActivity;

import org.me.edispatchesapp.R;

import java.util.concurrent.Callable;

import app.diagnostics.SupportDiagnostics;

/**
 * The main screen's callbacks; kind picks the step. 0 maps the username to the account's
 * walkthrough flag and 2 asks for the notification permission while it is set; 1 takes the answer
 * to the location permission request; 10 starts the background sync and 3 hands it on; 4 maps the
 * push token to its registration; 15 maps the username to clearing its walkthrough flag (and as an
 * observer takes an error); 6 and 7 handle the navigation bar; 17 registers push again after chat
 * signed in again; 20 opens the messaging tab when chat rooms exist; 21 opens the latest alert;
 * 19 maps the chat's filter id to the chat sync; 5, 8, 9, 15, 16 and 18 take the errors of the other steps.
 */
public final class MainActivityCallback implements app.functions.Consumer, app.functions.Action, functions.ActionCallback,
        Callable, ActivityResultCallback, NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener {
    public final MainActivity activity;
    public final int kind;

    public MainActivityCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 0:
                // The flag is kept per account, under the key the legacy preferences are moved to.
                return activity.getSharedPreferences("org.me.edispatchesapp_install_preferences", Context.MODE_PRIVATE)
                        .getBoolean("needsWalkthrough_" + value, true);
            case 3:
                // The sync runs to its end as the completable that follows it.
                return new kd.c_2((app.functions.Action) ((app.async.Call2) value)::blockingAwait, 0);
            case 19:
                return new kd.c_2(new main.ViewModelAction(activity.viewModel, activity, 0), 0);
            case 15: {
                // The walkthrough was seen: the account's flag is cleared, so it is not offered again.
                String username = (String) value;
                return new kd.c_2((app.functions.Action) () -> activity.getSharedPreferences("org.me.edispatchesapp_install_preferences", Context.MODE_PRIVATE)
                        .edit().putBoolean("needsWalkthrough_" + username, false).apply(), 0);
            }
            case 4: {
                String token = (String) value;
                return new kd.c_2((app.functions.Action) () -> activity.registerPushIfAllowed(token), 0);
            }
            default:
                throw new IllegalStateException("Unknown mapper kind " + kind);
        }
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 2:
                if ((Boolean) value) activity.requestNotificationPermission();
                return;
            case 20:
                if ((Boolean) value) activity.navigationBarView.setSelectedItemId(R.id.menu_messaging);
                return;
            case 21: {
                Alert alert = (Alert) value;
                activity.startActivity(new Intent(activity, AlertActivity.class)
                        .putExtra("com.zalsator.meltavan.type", alert.getType().getValue())
                        .putExtra("com.zalsator.meltavan.id", alert.getId()));
                return;
            }
            default:
                // The remaining kinds are errors; a chat sign-in error gets one more sign-in.
                activity.handleReauthError("main screen step " + kind + " failed", (Throwable) value);
        }
    }

    @Override
    public void run() {
        activity.loadAclsOrSignIn();
    }

    @Override
    public Object call() {
        return activity.viewModel.syncInBackground(activity);
    }

    @Override
    public void onActivityResult(Object grants) {
        SupportDiagnostics.logInfo("location permissions: " + grants);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return NavigationUI.onNavDestinationSelected(item, activity.navController);
    }

    @Override
    public void onNavigationItemReselected(MenuItem item) {
        // Reselecting a tab returns to the tab's first screen.
        activity.navController.popBackStack(item.getItemId(), false);
    }
}
