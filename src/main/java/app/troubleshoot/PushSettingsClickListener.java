/*
 * Handles taps on the push troubleshooting screen, with type choosing the action taken on the
 * owning fragment. Type 0 reruns the checks, 1 navigates to the volume override screen, 2 opens
 * the system sound settings and 3 opens this app's notification settings. Any other type requests
 * the notification permission. Types 1 to 3 disable the tapped view around the launch and then
 * enable it again.
 */
package app.troubleshoot;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.dispatch2.BaseFragment2;

import com.zalsator.meltavan.ui.support.TroubleshootPushFragment;

import org.me.edispatchesapp.R;

public final class PushSettingsClickListener implements View.OnClickListener {
    /**
     * Expected to be 0 to 3; every other value takes the permission request path.
     */
    public final int type;
    public final TroubleshootPushFragment fragment;

    public PushSettingsClickListener(TroubleshootPushFragment troubleshootPushFragment, int type) {
        this.type = type;
        this.fragment = troubleshootPushFragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        TroubleshootPushFragment troubleshootPushFragment = this.fragment;
        switch (type) {
            case 0:
                TroubleshootPushFragment.runChecks(troubleshootPushFragment);
                return;
            case 1: {
                BaseFragment2 baseFragment = troubleshootPushFragment;
                // The view is disabled and enabled again on the same thread, so it stays disabled
                // only while the launch call runs; a null view is skipped.
                if (view != null) {
                    view.setEnabled(false);
                }
                // Passes the fragment's own destination id along with the action id, leaving the
                // decision to navigate to navigateIfCurrent.
                baseFragment.navigateIfCurrent(R.id.troubleshootPushFragment,
                        R.id.action_troubleshootPushFragment_to_settingsVolumeOverrideFragment);
                if (view != null) {
                    view.setEnabled(true);
                }
                return;
            }
            case 2:
                if (view != null) {
                    view.setEnabled(false);
                }
                troubleshootPushFragment.soundSettingsLauncher.a(new Intent("android.settings.SOUND_SETTINGS"));
                if (view != null) {
                    view.setEnabled(true);
                    return;
                }
                return;
            case 3: {
                if (view != null) {
                    view.setEnabled(false);
                }
                Context context = troubleshootPushFragment.getContext();
                // A detached fragment has no context, so nothing is launched, but the view is
                // still enabled again below.
                if (context != null) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    // Names this app's package so the settings screen opens for this app.
                    intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                    troubleshootPushFragment.notificationSettingsLauncher.a(intent);
                }
                if (view != null) {
                    view.setEnabled(true);
                }
                return;
            }
            default:
                // The POST_NOTIFICATIONS runtime permission is requested only from API 33 onward;
                // on older devices this tap does nothing.
                if (Build.VERSION.SDK_INT >= 33) {
                    troubleshootPushFragment.notificationPermissionLauncher.a("android.permission.POST_NOTIFICATIONS");
                }
                return;
        }
    }
}
