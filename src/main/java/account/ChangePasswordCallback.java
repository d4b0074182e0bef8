/*
 * Connects change-password request events and field edits to ChangePasswordFragment, with the
 * branch chosen by kind. As a Consumer, kind 3 enters the busy state, kind 5 handles the Boolean
 * outcome and any other kind treats its argument as a Throwable. As an InputChangedListener, kind
 * 0 clears the current-password error, kind 1 the new-password error and every other kind the
 * confirmation error. run ends the busy state whatever the kind.
 */
package account;

import android.view.View;

import app.alerts.WindowUtils;
import app.dialog.MessageDialogs;
import app.functions.Action;
import app.functions.Consumer;
import app.dispatch2.InputChangedListener;

import com.google.android.material.textfield.TextInputLayout;
import com.zalsator.meltavan.ui.account.ChangePasswordFragment;

import org.me.edispatchesapp.R;

public final class ChangePasswordCallback implements InputChangedListener, Consumer, Action {
    /**
     * The kinds used by accept (3, 5, default) and by onInputChanged (0, 1, default) differ, so an
     * instance built for a field, such as kind 0, would treat any accept argument as a Throwable.
     */
    public final int kind;
    public final ChangePasswordFragment fragment;

    public ChangePasswordCallback(ChangePasswordFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 3:
                {
                    ChangePasswordFragment fragment = this.fragment;
                    WindowUtils.hideKeyboard(fragment.getActivity());
                    View view = fragment.progressView;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    // submitButton is used without a null check here and in run, unlike
                    // progressView.
                    fragment.submitButton.setEnabled(false);
                    return;
                }
            case 5:
                {
                    // A null result throws NullPointerException on unboxing.
                    boolean changed = (Boolean) o;
                    ChangePasswordFragment fragment = this.fragment;
                    // Success shows a snackbar and navigates back; false keeps the form open with
                    // an error snackbar.
                    if (changed) {
                        MessageDialogs.showSuccessSnackbar(fragment.getView(), R.string.msg_change_password_success);
                        fragment.navigateBack();
                    } else {
                        MessageDialogs.showErrorSnackbar(fragment.getView(), R.string.msg_change_password_failed);
                    }
                    return;
                }
            default:
                {
                    Throwable e = (Throwable) o;
                    // Every error goes to the fragment's handleError labelled "Changing password".
                    this.fragment.handleError("Changing password", e);
                    return;
                }
        }
    }

    @Override
    public void onInputChanged() {
        switch (kind) {
            case 0:
                {
                    TextInputLayout layout = fragment.currentPasswordLayout;
                    if (layout != null) {
                        layout.setError(null);
                    }
                    return;
                }
            case 1:
                {
                    TextInputLayout layout = fragment.newPasswordLayout;
                    if (layout != null) {
                        layout.setError(null);
                    }
                    return;
                }
            default:
                {
                    TextInputLayout layout = fragment.confirmPasswordLayout;
                    if (layout != null) {
                        layout.setError(null);
                    }
                    return;
                }
        }
    }

    @Override
    public void run() {
        // Hides progress and re-enables submit so the user can try again after either outcome.
        ChangePasswordFragment fragment = this.fragment;
        View view = fragment.progressView;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        fragment.submitButton.setEnabled(true);
    }
}
