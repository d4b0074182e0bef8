/*
 * Handles clicks on sign-up buttons for one SignUpFragment, with the kind choosing the action.
 * Kind 0 logs an event and asks in a dialog whether to give an email or skip it. Kind 1 navigates
 * to device verification with a short phone hint. Any other kind submits the sign-up.
 */
package app.login;

import android.content.Context;
import android.view.View;

import app.chat.DialogClickListener;
import app.dialog.AlertDialogBuilder;

import com.zalsator.meltavan.ui.login.SignUpFragment;

import org.me.edispatchesapp.R;

/**
 * Callback for UI actions
 */
public final class SignUpClickListener implements View.OnClickListener {
  public final int kind;
  public final SignUpFragment fragment;

  public SignUpClickListener(SignUpFragment signUpFragment, int i) {
    this.kind = i;
    this.fragment = signUpFragment;
  }

  @Override
  public final void onClick(View view) {
    int i = this.kind;
    SignUpFragment signUpFragment = this.fragment;
    switch (i) {
      case 0:
        signUpFragment.logEvent("signup_show_no_email");
        Context context = signUpFragment.getContext();
        // The dialog needs a context and an active fragment; otherwise the click only logs the
        // event.
        if (context == null || !signUpFragment.isFragmentActive()) {
          return;
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context, 0);
        alertDialogBuilder.setTitle(R.string.title_no_email);
        alertDialogBuilder.setMessage(R.string.msg_email_warning);
        // Provide-email goes to DialogClickListener kind 4, and skip goes to DialogClickHandler
        // kind 0.
        alertDialogBuilder.setPositiveButton(R.string.action_provide_email, new DialogClickListener(signUpFragment, 4));
        alertDialogBuilder.setNegativeButton(R.string.action_skip, new DialogClickHandler(signUpFragment, 0));
        alertDialogBuilder.show();
        return;
      case 1:
        AuthCodeVerifyViewModel authCodeVerifyViewModel = signUpFragment.signUpViewModel;
        String str2 = authCodeVerifyViewModel.phoneNumber;
        int length = str2.length();
        // Keeps the last four characters, e.g. "5551234567" gives "4567". The result is empty when
        // the number is rejected by u or has three or fewer characters.
        String substring = (com.bumptech.glide.c_2.u(str2) || length <= 3) ? "" : str2.substring(length - 4, length);
        // Navigates only while signUpFragment is the current destination, passing the hint.
        signUpFragment.navigateIfCurrentWith(R.id.signUpFragment, new SignUpToDeviceVerifyAction(substring));
        return;
      default:
        signUpFragment.submitNuxSignUp();
        return;
    }
  }
}
