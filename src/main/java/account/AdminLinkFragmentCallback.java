/*
 * Drives the admin link screen from one class whose kind field picks the accept branch, while run
 * behaves the same for every kind. Kind 0 hides the keyboard, shows progress and disables the link
 * button. Kind 2 turns the result into a toast and back navigation or into a failure snackbar, and
 * any other kind treats the value as a Throwable. run keeps the button disabled, and only an
 * active fragment gets its progress hidden and its submit button recomputed.
 */
package account;

import android.view.View;

import app.alerts.WindowUtils;
import app.dialog.MessageDialogs;
import app.functions.Action;
import app.functions.Consumer;

import com.zalsator.meltavan.ui.account.AdminLinkAccountFragment;
import com.zalsator.meltavan.ui.login.InvalidAdminLoginException;

import org.me.edispatchesapp.R;

public final class AdminLinkFragmentCallback implements Consumer, Action {
    /**
     * Fixed per instance; 0 and 2 have their own branches, and every other value, such as 1 or 3,
     * lands in the error branch.
     */
    public final int kind;
    public final AdminLinkAccountFragment fragment;

    public AdminLinkFragmentCallback(AdminLinkAccountFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0:
                {
                    AdminLinkAccountFragment fragment = this.fragment;
                    WindowUtils.hideKeyboard(fragment.getActivity());
                    View view = fragment.progressIndicator;
                    // A null view or button is skipped rather than causing a failure.
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    View button = fragment.linkButton;
                    if (button != null) {
                        button.setEnabled(false);
                    }
                    return;
                }
            case 2:
                {
                    // The result is the linked user auth (ContextTask 21 stored it); a null result
                    // counts as false and shows the failure snackbar. Nothing is shown unless the
                    // view is still active.
                    Boolean linked = o != null;
                    AdminLinkAccountFragment fragment = this.fragment;
                    if (fragment.isFragmentActive()) {
                        if (linked != null && linked) {
                            MessageDialogs.showToast(R.string.msg_link_completed, fragment.requireContext());
                            fragment.goBack();
                        } else {
                            MessageDialogs.showErrorSnackbar(fragment.getView(), R.string.msg_link_failed);
                        }
                    }
                    return;
                }
            default:
                {
                    Throwable e = (Throwable) o;
                    // An InvalidAdminLoginException shows the fragment's field errors; any other
                    // throwable goes to reportError with the text "validating admin".
                    boolean invalidAdmin = e instanceof InvalidAdminLoginException;
                    AdminLinkAccountFragment fragment = this.fragment;
                    if (invalidAdmin) {
                        fragment.showErrors();
                    } else {
                        fragment.reportError("validating admin", e);
                    }
                    return;
                }
        }
    }

    @Override
    public void run() {
        AdminLinkAccountFragment fragment = this.fragment;
        // The button is disabled whatever the fragment's state; updateSubmitButton, which runs
        // only for an active fragment, may change it afterwards.
        View button = fragment.linkButton;
        if (button != null) {
            button.setEnabled(false);
        }
        if (fragment.isFragmentActive()) {
            View view = fragment.progressIndicator;
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
            fragment.updateSubmitButton();
        }
    }
}
