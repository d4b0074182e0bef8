package app.troubleshoot;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.zalsator.meltavan.ui.support.TroubleshootPhoneFragment;

/**
 * Fix buttons of the phone troubleshooting screen. Kind 1 opens the system notification settings
 * of this app, where blocked notifications are turned back on.
 */
public final class TroubleshootClickListener implements View.OnClickListener {
    public final TroubleshootPhoneFragment fragment;
    public final int kind;

    public TroubleshootClickListener(TroubleshootPhoneFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, view.getContext().getPackageName());
                fragment.startActivity(intent);
                return;
            }
            default:
                throw new IllegalStateException("Unknown fix button " + kind);
        }
    }
}
