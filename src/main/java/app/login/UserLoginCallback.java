/*
 * Multi-role callback for the user login screen, with the mode picking its behaviour. Any validity
 * change refreshes the login button. As a Consumer, mode 4 shows progress before a login, mode 6
 * passes a Login result to the fragment and other modes report an error. As an input listener, it
 * clears the errors tied to the field that changed and hides the shared error text. run hides
 * progress and refreshes the login button.
 */
package app.login;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.zalsator.meltavan.data.models.Login;
import com.zalsator.meltavan.ui.login.UserLoginFragment;

import app.alerts.WindowUtils;
import app.dispatch2.InputChangedListener;
import app.functions.Action;
import app.functions.Consumer;

public final class UserLoginCallback implements OnValidityChangedListener, InputChangedListener, Consumer, Action {
    @Override
    public void onValidityChanged(boolean z) {
        // Every mode takes the same path, and the boolean argument is ignored.
        switch (mode) {
            case 0:
            default:
                fragment.updateLoginButton();
            break;
        }

    }

    @Override
    public void accept(Object x) {
        switch (mode) {
            case 4: {
                // Login stays disabled while progress shows, so another tap cannot start a second
                // attempt until run calls updateLoginButton.
                WindowUtils.hideKeyboard(fragment.getActivity());
                View progressView = fragment.getProgressIndicator();
                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }
                View loginButton = fragment.getLoginButton();
                if (loginButton != null) {
                    loginButton.setEnabled(false);
                }
            } break;
            case 6: {
                // x must be a Login here; any other type throws ClassCastException.
                fragment.handleLogin((Login) x);
            } break;
            default: {
                fragment.reportError("User login", (Throwable) x);
            }
        }
    }

    @Override
    public void onInputChanged() {
        switch (mode) {
            case 1: {
                // Mode 1 clears the password error fully, but clears the username error only when
                // it is the one-space placeholder, so a username error with real text stays.
                TextInputLayout passwordLayout = fragment.getPasswordLayout();
                if (passwordLayout != null) {
                    passwordLayout.setError(null);
                }
                TextInputLayout usernameLayout = fragment.getUsernameLayout();
                if (usernameLayout != null) {
                    CharSequence error = usernameLayout.getError();
                    if (error != null && error.toString().equals(" ")) {
                        fragment.getUsernameLayout().setError(null);
                    }
                }
                View errorView = fragment.getErrorText();
                if (errorView != null) {
                    errorView.setVisibility(View.INVISIBLE);
                }
            } break;
            default: {
                // This branch mirrors mode 1: it clears the username error fully and clears the
                // password error only if it is the one-space placeholder.
                TextInputLayout usernameLayout = fragment.getUsernameLayout();
                if (usernameLayout != null) {
                    usernameLayout.setError(null);
                }
                TextInputLayout passwordLayout = fragment.getPasswordLayout();
                if (passwordLayout != null) {
                    CharSequence error = passwordLayout.getError();
                    if (error != null && error.toString().equals(" ")) {
                        fragment.getPasswordLayout().setError(null);
                    }
                }
                // Both branches hide the shared error text with INVISIBLE, which keeps its layout
                // space.
                View errorView = fragment.getErrorText();
                if (errorView != null) {
                    errorView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void run() {
        // No mode check is made here, so every instance's run hides progress and refreshes the
        // button.
        View progressView = fragment.getProgressIndicator();
        if (progressView != null) {
            progressView.setVisibility(View.INVISIBLE);
        }
        fragment.updateLoginButton();
    }

    /**
     * Picks the branch in accept and onInputChanged; onValidityChanged and run ignore it.
     */
    public final int mode;
    public final UserLoginFragment fragment;

    public UserLoginCallback(UserLoginFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
