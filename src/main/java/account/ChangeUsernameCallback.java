/*
 * Connects change-username events, field edits and a username check to ChangeUsernameFragment,
 * with the branch chosen by kind. As a Consumer, kind 2 handles the Boolean outcome, kind 3 a
 * Throwable and any other kind enters the busy state. As an InputChangedListener, kind 0 clears
 * the username error, kind 4 the confirmation error and the rest the password error. apply maps a
 * username to a Boolean and ignores kind, and run ends the busy state.
 */
package account;

import android.view.View;

import app.alerts.WindowUtils;
import app.dialog.MessageDialogs;
import app.functions.Action;
import functions.ActionCallback;
import app.functions.Consumer;
import app.dispatch2.InputChangedListener;

import com.google.android.material.textfield.TextInputLayout;
import com.zalsator.meltavan.ui.account.ChangeUsernameFragment;

import org.me.edispatchesapp.R;

public final class ChangeUsernameCallback implements InputChangedListener, Action, Consumer, ActionCallback {
    /**
     * Unlike the email and password callbacks, the busy branch is the default here, so any
     * unexpected kind shows progress instead of casting its argument to Throwable.
     */
    public final int kind;
    public final ChangeUsernameFragment fragment;

    public ChangeUsernameCallback(ChangeUsernameFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 2:
                {
                    // A null result throws NullPointerException on unboxing.
                    boolean changed = (Boolean) o;
                    ChangeUsernameFragment fragment = this.fragment;
                    if (changed) {
                        MessageDialogs.showSuccessSnackbar(fragment.getView(), R.string.msg_change_username_success);
                        fragment.navigateBack();
                    } else {
                        MessageDialogs.showErrorSnackbar(fragment.getView(), R.string.msg_change_username_failed);
                    }
                    return;
                }
            case 3:
                {
                    Throwable e = (Throwable) o;
                    // All errors go to handleError labelled "Changing username".
                    fragment.handleError("Changing username", e);
                    return;
                }
            default:
                {
                    ChangeUsernameFragment fragment = this.fragment;
                    WindowUtils.hideKeyboard(fragment.getActivity());
                    View view = fragment.progressView;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    // submitButton is not null-checked, unlike progressView.
                    fragment.submitButton.setEnabled(false);
                    return;
                }
        }
    }

    @Override
    public Object apply(Object o) {
        String username = (String) o;
        ChangeUsernameFragment fragment = this.fragment;
        // When c_2.u(username) is true, FALSE is returned and the view model is left untouched;
        // otherwise the username goes to viewModel.username.i and TRUE is returned.
        if (com.bumptech.glide.c_2.u(username)) {
            return Boolean.FALSE;
        }
        fragment.viewModel.username.i(username);
        return Boolean.TRUE;
    }

    @Override
    public void onInputChanged() {
        switch (kind) {
            case 0:
                {
                    TextInputLayout layout = fragment.usernameLayout;
                    if (layout != null) {
                        layout.setError(null);
                    }
                    return;
                }
            case 4:
                {
                    TextInputLayout layout = fragment.confirmUsernameLayout;
                    if (layout != null) {
                        layout.setError(null);
                    }
                    return;
                }
            default:
                {
                    TextInputLayout layout = fragment.passwordLayout;
                    if (layout != null) {
                        layout.setError(null);
                    }
                    return;
                }
        }
    }

    @Override
    public void run() {
        // Hides progress and re-enables submit after the request ends, with no check that the view
        // is still active.
        ChangeUsernameFragment fragment = this.fragment;
        View view = fragment.progressView;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        fragment.submitButton.setEnabled(true);
    }
}
