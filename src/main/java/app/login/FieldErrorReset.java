/*
 * Keeps a CredentialsFragment's submit button and error display in step with its fields. A
 * validity change refreshes the submit button. A reset clears one field's error, clears the other
 * field's error only when it is a single space, and hides the shared error view.
 */
package app.login;

import android.view.View;

import app.dispatch2.ResetListener;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Refreshes the submit button and clears field errors of a {@link CredentialsFragment}.
 */
public final class FieldErrorReset implements OnValidityChangedListener, ResetListener {
  public final int kind;
  public final CredentialsFragment owner;

  public FieldErrorReset(CredentialsFragment credentialsFragment, int i) {
    this.kind = i;
    this.owner = credentialsFragment;
  }

  @Override
  public final void onValidityChanged(boolean z) {
    // Every kind refreshes the submit button in the same way.
    int generation = this.kind;
    CredentialsFragment credentialsFragment = this.owner;
    switch (generation) {
      case 0:
        credentialsFragment.updateSubmitButton();
        return;
      default:
        credentialsFragment.updateSubmitButton();
        return;
    }
  }

  @Override
  public final void onReset() {
    int i = this.kind;
    CredentialsFragment credentialsFragment = this.owner;
    switch (i) {
      case 2:
        // Kind 2 clears the username error outright. The password error is cleared only when its
        // text equals a single space, so any other message, or a null error, stays in place.
        TextInputLayout textInputLayout = credentialsFragment.usernameLayout;
        if (textInputLayout != null) {
          textInputLayout.setError((CharSequence) null);
        }
        TextInputLayout textInputLayout2 = credentialsFragment.passwordLayout;
        if (textInputLayout2 != null) {
          CharSequence error = textInputLayout2.getError();
          if (error != null && error.toString().equals(" ")) {
            credentialsFragment.passwordLayout.setError((CharSequence) null);
          }
        }
        View view = credentialsFragment.errorView;
        if (view != null) {
          // 4 is View.INVISIBLE, which hides the error view but keeps its space in the layout.
          view.setVisibility(4);
          return;
        }
        return;
      default:
        // Every kind other than 2 mirrors that branch with the fields swapped: the password error
        // is cleared, and the username error only when it is a single space.
        TextInputLayout textInputLayout3 = credentialsFragment.passwordLayout;
        if (textInputLayout3 != null) {
          textInputLayout3.setError((CharSequence) null);
        }
        TextInputLayout textInputLayout4 = credentialsFragment.usernameLayout;
        if (textInputLayout4 != null) {
          CharSequence error2 = textInputLayout4.getError();
          if (error2 != null && error2.toString().equals(" ")) {
            credentialsFragment.usernameLayout.setError((CharSequence) null);
          }
        }
        View view2 = credentialsFragment.errorView;
        if (view2 != null) {
          view2.setVisibility(4);
          return;
        }
        return;
    }
  }
}
