/*
 * Moves focus through the sign-up form fields on keyboard actions, with the kind picking which
 * field comes next. On the last field it either submits the form or hides the keyboard and runs
 * validation.
 */
package app.login;

import android.view.KeyEvent;
import android.widget.TextView;

import app.alerts.WindowUtils;

import com.zalsator.meltavan.ui.login.SignUpFragment;

public final class EditorActionListener implements TextView.OnEditorActionListener {
  /**
   * Kinds 0, 1, 2, 3, 5 and any other value each move focus to a different field, and kind 4
   * handles the done action.
   */
  public final int kind;
  public final SignUpFragment fragment;

  public EditorActionListener(SignUpFragment signUpFragment, int i) {
    this.kind = i;
    this.fragment = signUpFragment;
  }

  @Override
  public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
    boolean z;
    int i2 = this.kind;
    SignUpFragment signUpFragment = this.fragment;
    switch (i2) {
      case 0:
        // Action id 5 is IME_ACTION_NEXT. Returning true marks the action as handled, while any
        // other id returns false so the default handling runs.
        if (i == 5) {
          signUpFragment.lastNameField.requestFocus();
          return true;
        }
        return false;
      case 1:
        if (i == 5) {
          signUpFragment.nicknameField.requestFocus();
          return true;
        }
        return false;
      case 2:
        if (i == 5) {
          signUpFragment.email1Field.requestFocus();
          return true;
        }
        return false;
      case 3:
        if (i == 5) {
          signUpFragment.phoneNumber2Field.requestFocus();
          return true;
        }
        return false;
      case 4:
        // Action id 6 is IME_ACTION_DONE. A valid form is submitted; otherwise the keyboard is
        // hidden and validateForm runs.
        if (i == 6) {
          if (signUpFragment.nuxViewModel.isFormValid()) {
            signUpFragment.submitNuxSignUp();
          } else {
            WindowUtils.hideKeyboard(signUpFragment.getActivity());
            signUpFragment.validateForm();
          }
          z = true;
        } else {
          z = false;
        }
        return z;
      case 5:
        if (i == 5) {
          signUpFragment.email2Field.requestFocus();
          return true;
        }
        return false;
      default:
        if (i == 5) {
          signUpFragment.phoneNumber1Field.requestFocus();
          return true;
        }
        return false;
    }
  }
}
