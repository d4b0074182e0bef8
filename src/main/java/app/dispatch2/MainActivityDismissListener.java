/*
 * Resets MainActivity's channelsSetupRequested flag whenever the dialog it is attached to is
 * dismissed, however the dialog was closed.
 */
package app.dispatch2;

import android.content.DialogInterface;

import com.zalsator.meltavan.ui.MainActivity;

public final class MainActivityDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public MainActivityDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.channelsSetupRequested = false;
    }
}
