/*
 * Reacts to the stages of an admin-link request on AdminLinkNuxFragment, with kind choosing the
 * stage. accept() with kind 0 prepares the screen as the request starts, and with kind 2 handles
 * the Boolean result; any other kind handles a Throwable. run() restores the button and progress
 * indicator at the end. Every branch acts only through the fragment's fields and methods.
 */
package app.login;

import android.view.View;

import app.alerts.WindowUtils;
import app.dialog.MessageDialogs;

import com.zalsator.meltavan.ui.login.AdminLinkNuxFragment;
import com.zalsator.meltavan.ui.login.InvalidAdminLoginException;

import org.me.edispatchesapp.R;

public final class AdminLinkCallback implements app.functions.Consumer, app.functions.Action {

    /**
     * Selects the branch in accept(): 0 is the start, 2 is the result, and anything else, 1
     * included, is the error path.
     */
    public final int kind;
    public final AdminLinkNuxFragment fragment;

    public AdminLinkCallback(final AdminLinkNuxFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AdminLinkNuxFragment fragment = this.fragment;
        // The button is switched off first, so it stays off when the fragment is no longer active;
        // updateSubmitButton re-enables it only when both fields pass its check.
        if (fragment.linkButton != null) {
            fragment.linkButton.setEnabled(false);
        }
        if (fragment.isFragmentActive()) {
            if (fragment.progressIndicator != null) {
                fragment.progressIndicator.setVisibility(View.INVISIBLE);
            }
            fragment.updateSubmitButton();
        }
    }

    @Override
    public void accept(final Object item) {
        switch (kind) {
            case 0:
                ed.b_2 disposable = (ed.b_2) item;
                AdminLinkNuxFragment fragment = this.fragment;
                // The keyboard is hidden and the button disabled so the user cannot submit again
                // while the request runs.
                WindowUtils.hideKeyboard(fragment.getActivity());
                if (fragment.progressIndicator != null) {
                    fragment.progressIndicator.setVisibility(View.VISIBLE);
                }
                if (fragment.linkButton != null) {
                    fragment.linkButton.setEnabled(false);
                }
                break;
            case 2:
                Boolean adminLinked = (Boolean) item;
                fragment = this.fragment;
                if (fragment.isFragmentActive()) {
                    // A null result is handled like false: the snackbar is shown and no navigation
                    // happens.
                    if (adminLinked != null && adminLinked) {
                        MessageDialogs.showToast(R.string.msg_link_completed, fragment.requireContext());
                        AdminLinkToFinishSetupAction action = new AdminLinkToFinishSetupAction();
                        // The flag is put explicitly so that the action's bundle carries true
                        // instead of its false default.
                        action.arguments.put("isAdminLinked", Boolean.TRUE);
                        fragment.navigateIfCurrentWith(
                                R.id.adminLinkNuxFragment,
                                action
                        );
                    } else {
                        MessageDialogs.showSnackbar(fragment.getView(), R.string.msg_link_failed);
                    }
                }
                break;
            default:
                Throwable throwable = (Throwable) item;
                fragment = this.fragment;
                // InvalidAdminLoginException marks both fields through showErrors; any other error
                // goes to reportError with the validating-admin label.
                if (throwable instanceof InvalidAdminLoginException) {
                    fragment.showErrors();
                } else {
                    fragment.reportError("validating admin", throwable);
                }
                break;
        }
    }
}
