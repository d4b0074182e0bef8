/*
 * Handles the results and busy states of the device-verification screen, one instance per mode. As
 * a ValidityListener it enables verifyDeviceButton only while the passcode layout is filled. As a
 * Consumer, mode picks the branch: 0 shows progress and locks verify, 1 reports the resend
 * outcome, 2 and 4 report errors, 3 acts on the verification outcome, and any other mode shows
 * progress and locks resend. These mode numbers differ from those in DeviceVerifyEmailCallback,
 * and DeviceVerifyHideRunnable undoes the busy states.
 */
package app.login;

import android.content.Context;
import android.view.View;

import com.zalsator.meltavan.ui.login.DeviceVerifyFragment;
import com.zalsator.meltavan.ui.login.PasscodeLayout;

import org.me.edispatchesapp.R;

import app.alerts.WindowUtils;
import app.auth.AuthStore;
import app.functions.Consumer;
import app.dialog.AlertDialogBuilder;
import app.dialog.MessageDialogs;

public final class DeviceVerifyPinCallback implements ValidityListener, Consumer {
    @Override
    public void updateSubmitButton() {
        // Does nothing until both the passcode layout and the button exist.
        PasscodeLayout passcodeLayout = fragment.passcodeLayout;
        if (passcodeLayout != null) {
            View verifyButton = fragment.verifyDeviceButton;
            if (verifyButton != null) {
                verifyButton.setEnabled(passcodeLayout.isFilled());
            }
        }
    }

    @Override
    public void accept(Object x) {
        // x must match the mode: a Boolean for 1 and 3 and a Throwable for 2 and 4, otherwise the
        // cast throws. Mode 0 and the default branch ignore x.
        switch (mode) {
            case 0: {
                // Hides the keyboard, shows progress and disables verify until the non-zero mode
                // of DeviceVerifyHideRunnable enables it again.
                WindowUtils.hideKeyboard(fragment.getActivity());
                View progressView = fragment.progressIndicator;
                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }
                View verifyButton = fragment.verifyDeviceButton;
                if (verifyButton != null) {
                    verifyButton.setEnabled(false);
                }
            } break;
            case 1: {
                boolean sent = (Boolean) x;
                Context context = fragment.getContext();
                if (context != null) {
                    // On success a dialog confirms that the PIN was resent by text, and on failure
                    // a short message is shown on the fragment's view. Nothing appears without a
                    // context.
                    if (sent) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(context, 0);
                        builder.setTitle(R.string.title_pin_resent_success);
                        builder.setMessage(R.string.msg_pin_resent_text_success);
                        builder.setPositiveButton(R.string.action_ok, new DialogClickListener(fragment, 2));
                        builder.show();
                    } else {
                        MessageDialogs.show(fragment.getView(), R.string.msg_pin_resent_failed);
                    }
                }
            } break;
            case 2: {
                fragment.reportError("resend pin", (Throwable) x);
            } break;
            case 3: {
                boolean valid = (Boolean) x;
                if (valid) {
                    Context context = fragment.getContext();
                    if (context != null) {
                        // A signed-up user, whose username and password are stored (no session
                        // exists in the login flow yet), goes on to finish setup, which signs in
                        // with them; everyone else is sent to log in. Without a context nothing
                        // happens.
                        if (AuthStore.hasPassword(context)) {
                            fragment.navigateIfCurrent(R.id.deviceVerifyFragment,
                                    R.id.action_deviceVerifyFragment_to_finishSetupFragment);
                        } else {
                            fragment.navigateIfCurrent(R.id.deviceVerifyFragment,
                                    R.id.action_deviceVerifyFragment_to_userLoginFragment);
                        }
                    }
                } else {
                    // A false result keeps the user here with the wrong-passcode error.
                    fragment.showError(fragment.getString(R.string.error_passcode_wrong));
                }
            } break;
            case 4: {
                fragment.reportError("passcode validation", (Throwable) x);
            } break;
            // Covers mode 5 and any other value without its own case.
            default: {
                View progressView = fragment.progressIndicator;
                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }
                View resendButton = fragment.resendButton;
                if (resendButton != null) {
                    resendButton.setEnabled(false);
                }
            }
        }
    }

    public final DeviceVerifyFragment fragment;
    public final int mode;

    public DeviceVerifyPinCallback(DeviceVerifyFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
