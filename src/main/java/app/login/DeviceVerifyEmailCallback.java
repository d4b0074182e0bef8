/*
 * Handles the results and busy states of the email device-verification screen, one instance per
 * mode. As a ValidityListener it keeps the verify button enabled only while the passcode layout is
 * filled. As a Consumer, mode picks the branch: 0 reports the resend outcome, 1 and 5 report
 * errors, 3 shows progress and locks verify, and 4 acts on the verification outcome. Any other
 * mode, 2 included, shows progress and locks resend. DeviceVerifyEmailRunnable undoes these busy
 * states.
 */
package app.login;

import android.content.Context;
import android.view.View;

import com.zalsator.meltavan.ui.login.DeviceVerifyEmailFragment;
import com.zalsator.meltavan.ui.login.PasscodeLayout;

import org.me.edispatchesapp.R;

import app.alerts.WindowUtils;
import app.auth.AuthStore;
import app.functions.Consumer;
import app.dialog.AlertDialogBuilder;
import app.dialog.MessageDialogs;

public final class DeviceVerifyEmailCallback implements Consumer, ValidityListener {
    @Override
    public void updateSubmitButton() {
        // Does nothing while either view is still null.
        PasscodeLayout passcodeLayout = fragment.passcodeLayout;
        if (passcodeLayout != null) {
            View verifyButton = fragment.verifyButton;
            if (verifyButton != null) {
                verifyButton.setEnabled(passcodeLayout.isFilled());
            }
        }
    }

    @Override
    public void accept(Object x) {
        // x must match the mode: a Boolean for 0 and 4 and a Throwable for 1 and 5, otherwise the
        // cast throws. Mode 3 and the default branch ignore x.
        switch (mode) {
            case 0: {
                boolean sent = (Boolean) x;
                Context context = fragment.getContext();
                // getContext() is null when the fragment is not attached to a host, and then no
                // message is shown.
                if (context != null) {
                    if (sent) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(context, 0);
                        builder.setTitle(R.string.title_pin_resent_success);
                        builder.setMessage(R.string.msg_pin_resent_email_success);
                        builder.setPositiveButton(R.string.action_ok, new DialogClickListener(fragment, 1));
                        builder.show();
                    } else {
                        MessageDialogs.show(fragment.getView(), R.string.msg_pin_resent_failed);
                    }
                }
            } break;
            case 1: {
                fragment.reportError("resend pin", (Throwable) x);
            } break;
            case 3: {
                WindowUtils.hideKeyboard(fragment.getActivity());
                View progressView = fragment.progressIndicator;
                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }
                // Stays disabled until the default branch of DeviceVerifyEmailRunnable enables it
                // again.
                View verifyButton = fragment.verifyButton;
                if (verifyButton != null) {
                    verifyButton.setEnabled(false);
                }
            } break;
            case 4: {
                boolean valid = (Boolean) x;
                if (valid) {
                    Context context = fragment.getContext();
                    if (context != null) {
                        // A signed-in user goes on to finish setup, and any other user is sent to
                        // log in.
                        if (AuthStore.isSignedIn(context)) {
                            fragment.navigateIfCurrent(R.id.deviceVerifyEmailFragment,
                                    R.id.action_deviceVerifyEmailFragment_to_finishSetupFragment);
                        } else {
                            fragment.navigateIfCurrent(R.id.deviceVerifyEmailFragment,
                                    R.id.action_deviceVerifyEmailFragment_to_userLoginFragment);
                        }
                    }
                } else {
                    // A false result keeps the user on this screen with the wrong-passcode error.
                    fragment.showError(fragment.getString(R.string.error_passcode_wrong));
                }
            } break;
            case 5: {
                fragment.reportError("passcode validation", (Throwable) x);
            } break;
            // Covers mode 2 and any value without its own case.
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

    public final int mode;
    public final DeviceVerifyEmailFragment fragment;

    public DeviceVerifyEmailCallback(DeviceVerifyEmailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
