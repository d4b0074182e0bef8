/*
 * Connects change-email request events and field edits to ChangeEmailFragment, with the branch
 * chosen by kind. As a Consumer, kind 0 enters the busy state, kind 2 handles the Boolean outcome
 * and any other kind treats its argument as a Throwable. As an InputChangedListener, kind 4 clears
 * the email field's error and every other kind clears the password field's. run always ends the
 * busy state, so one instance per role and kind is created.
 */
package account;

import android.view.View;

import app.alerts.WindowUtils;
import app.dialog.MessageDialogs;
import app.functions.Action;
import app.functions.Consumer;
import app.dispatch2.InputChangedListener;

import com.google.android.material.textfield.TextInputLayout;
import com.zalsator.meltavan.ui.account.ChangeEmailFragment;

import org.me.edispatchesapp.R;

public final class ChangeEmailCallback implements Consumer, Action, InputChangedListener {
    /**
     * One value drives two separate switches: kind 4 means the email field only in onInputChanged,
     * and in accept it falls to the error branch.
     */
    public final int kind;
    public final ChangeEmailFragment fragment;

    public ChangeEmailCallback(ChangeEmailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0:
                {
                    ChangeEmailFragment fragment = this.fragment;
                    WindowUtils.hideKeyboard(fragment.getActivity());
                    View view = fragment.progressView;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    // Unlike progressView, submitButton is not null-checked here or in run, so it
                    // must exist whenever these callbacks fire.
                    fragment.submitButton.setEnabled(false);
                    return;
                }
            case 2:
                {
                    // Unboxing a null result throws NullPointerException, since the primitive
                    // boolean cannot hold null.
                    boolean changed = (Boolean) o;
                    ChangeEmailFragment fragment = this.fragment;
                    // Success shows a snackbar and leaves the screen; failure keeps the user on
                    // the form with an error snackbar so they can retry.
                    if (changed) {
                        MessageDialogs.showSuccessSnackbar(fragment.getView(), R.string.msg_change_email_success);
                        fragment.navigateBack();
                    } else {
                        MessageDialogs.showErrorSnackbar(fragment.getView(), R.string.msg_change_email_failed);
                    }
                    return;
                }
            default:
                {
                    Throwable e = (Throwable) o;
                    // All errors go to the fragment's shared handleError with the "Changing email"
                    // label; there is no special case here.
                    this.fragment.handleError("Changing email", e);
                    return;
                }
        }
    }

    @Override
    public void onInputChanged() {
        switch (kind) {
            case 4:
                {
                    TextInputLayout layout = fragment.emailLayout;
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
        // Restores the form after the request ends: progress hidden and submit enabled again, with
        // no check that the view is still active.
        ChangeEmailFragment fragment = this.fragment;
        View view = fragment.progressView;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        fragment.submitButton.setEnabled(true);
    }
}
