/*
 * Clears a busy state on the device-verification screen when run by hiding the progress indicator.
 * It then enables the resend button again for mode 0, or verifyDeviceButton for any other mode,
 * which matches what DeviceVerifyPinCallback disables in its default branch and in mode 0.
 */
package app.login;

import android.view.View;

import com.zalsator.meltavan.ui.login.DeviceVerifyFragment;

import app.functions.Action;

public final class DeviceVerifyHideRunnable implements Action {
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                View progressView = fragment.progressIndicator;
                if (progressView != null) {
                    progressView.setVisibility(View.INVISIBLE);
                }
                View resendButton = fragment.resendButton;
                if (resendButton != null) {
                    resendButton.setEnabled(true);
                }
                // view is optional, and passing null leaves only the fragment's views to change.
                if (view != null) {
                    view.setEnabled(true);
                }
            } break;
            default: {
                View progressView = fragment.progressIndicator;
                if (progressView != null) {
                    progressView.setVisibility(View.INVISIBLE);
                }
                // Unlike the email screen, this fragment's verify button is verifyDeviceButton.
                View verifyButton = fragment.verifyDeviceButton;
                if (verifyButton != null) {
                    verifyButton.setEnabled(true);
                }
                if (view != null) {
                    view.setEnabled(true);
                }
            }
        }

    }

    public final int mode;
    public final DeviceVerifyFragment fragment;
    public final View view;

    public DeviceVerifyHideRunnable(DeviceVerifyFragment fragment, View view, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.view = view;
    }
}
