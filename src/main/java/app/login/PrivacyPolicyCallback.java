/*
 * Drives the privacy-policy step of sign-up, one instance per mode. In accept, mode 1 shows a
 * progress dialog that cannot be cancelled and keeps it on the fragment, and every other mode
 * reports an error. In run, mode 2 dismisses that dialog and every other mode moves on to device
 * verification. apply turns a sign-in string into a SignInRequest built from the fragment's
 * sign-up data and wraps it in a DeferredOperator.
 */
package app.login;

import android.content.Context;

import com.zalsator.meltavan.ui.login.ApiShowErrorResponseException;
import com.zalsator.meltavan.ui.login.PrivacyPolicyFragment;

import java.util.List;

import org.me.edispatchesapp.R;

import androidx.appcompat.app.AlertDialog;
import app.appcompat.AlertParams;
import app.auth.AuthStore;
import app.functions.Action;
import functions.ActionCallback;
import app.functions.Consumer;
import app.dialog.AlertDialogBuilder;
import app.dialog.MessageDialogs;
import app.completables.DeferredOperator;
import app.util2.SignInRequest;

public final class PrivacyPolicyCallback implements ActionCallback, Consumer, Action {
    @Override
    public void accept(Object x) {
        switch (mode) {
            case 1: {
                Context context = fragment.getContext();
                if (context != null) {
                    // Non-cancelable progress dialog
                    AlertDialogBuilder builder = new AlertDialogBuilder(context, 0);
                    AlertParams params = (AlertParams) builder.params;
                    params.cancelable = false;
                    params.view = null;
                    params.viewLayoutResId = R.layout.dialog_nux_progress;
                    (fragment.progressDialog = builder.create()).show();
                }
            } break;
            default: {
                Throwable error = (Throwable) x;
                // An ApiShowErrorResponseException shows its own message, or "Unknown Error" when
                // the check on the message holds. Any other error goes to reportError.
                if (error instanceof ApiShowErrorResponseException) {
                    String message = error.getMessage();
                    String text = com.bumptech.glide.c_2.u(message) ? "Unknown Error" : message;
                    MessageDialogs.showText(fragment.getView(), text);
                } else {
                    fragment.reportError("migrate signin", error);
                }
            }
        }

    }

    @Override
    public Object apply(Object x) {
        String signin = (String) x;
        // Stops with a RuntimeException when the check on the sign-in string holds, before any
        // request is built.
        if (com.bumptech.glide.c_2.u(signin)) {
            throw new RuntimeException("Blank signin");
        }
        // requireContext() throws IllegalStateException if the fragment is not attached.
        Context context = fragment.requireContext();
        SignUpData data = fragment.signUpData;
        String userName = data.userName;
        String password = data.password;
        String companyCode = data.companyCode;
        List defaults = AuthStore.protectedKeys;
        SignInRequest request = new SignInRequest(context, signin, userName, password, companyCode, 2);
        return new DeferredOperator(request, 0);
    }

    @Override
    public void run() {
        switch (mode) {
            case 2: {
                // Dismisses the dialog only while the fragment is active and the dialog exists.
                if (fragment.isFragmentActive()) {
                    AlertDialog progressDialog = fragment.progressDialog;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            } break;
            default: {
                SignUpData data = fragment.signUpData;
                int length = data.phoneNumber.length();
                // Keeps the last four characters, so "5551234567" gives "4567". This needs at
                // least four characters; otherwise it is empty.
                String phoneNumberEnd = !com.bumptech.glide.c_2.u(data.phoneNumber) && length > 3
                        ? data.phoneNumber.substring(length - 4, length) : "";
                // The ending of the phone number goes to device verification as part of the
                // navigation action.
                fragment.navigateIfCurrentWith(R.id.privacyPolicyFragment,
                        new PrivacyPolicyToDeviceVerifyAction(phoneNumberEnd));
            }
        }

    }

    public final PrivacyPolicyFragment fragment;
    public final int mode;

    public PrivacyPolicyCallback(PrivacyPolicyFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
