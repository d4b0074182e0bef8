/*
 * Handles clicks on the sign-up fragment's dialogs, and the kind given at construction decides
 * what a click does. Kind 0 logs a skip-email event, dismisses the dialog and submits without an
 * email. Kind 1 clears the fragment's submitting flag and dismisses. Any other kind clears the
 * flag, dismisses through dismissDialogSafely and navigates to device verification with the phone
 * number's last four digits.
 */
package app.login;

import android.content.DialogInterface;

import com.bumptech.glide.c_2;
import com.zalsator.meltavan.ui.login.SignUpFragment;

import org.me.edispatchesapp.R;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final int kind;
    public final SignUpFragment fragment;

    public DialogClickHandler(final SignUpFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                SignUpFragment fragment = this.fragment;
                TextFieldState companion = SignUpFragment.sharedState;
                // A RuntimeException from logging, dismissing or submitting is passed to r6.n_2.n
                // with the prefix text, so if dismiss throws, submitWithoutEmail is skipped.
                try {
                    fragment.logEvent("signup_choose_no_email");
                    dialog.dismiss();
                    fragment.submitWithoutEmail();
                } catch (RuntimeException e) {
                    r6.n_2.n(e, new StringBuilder("unable to dismiss onSkipEmail dialog: "));
                }
                break;
            case 1:
                fragment = this.fragment;
                // Kind 1 and the default clear submitting; kind 0 leaves it unchanged.
                fragment.submitting.set(false);
                dialog.dismiss();
                break;
            // Any kind other than 0 and 1, such as 2 or -1, lands here.
            default:
                fragment = this.fragment;
                fragment.submitting.set(false);
                SignUpFragment.dismissDialogSafely(dialog);
                AuthCodeVerifyViewModel viewModel = fragment.signUpViewModel;
                // The last four characters are taken. For example, "5551234567" gives "4567", and
                // fewer than four characters gives an empty string.
                int last4DigitsIdx = viewModel.phoneNumber.length();
                String last4Digits =
                        !c_2.u(viewModel.phoneNumber) && last4DigitsIdx > 3
                                ? viewModel.phoneNumber.substring(last4DigitsIdx - 4, last4DigitsIdx)
                                : "";
                // The navigation action carries only the four-character suffix, and
                // navigateIfCurrentWith receives R.id.signUpFragment alongside it.
                fragment.navigateIfCurrentWith(
                        R.id.signUpFragment,
                        new SignUpToDeviceVerifyAction(last4Digits)
                );
                break;
        }
    }
}
