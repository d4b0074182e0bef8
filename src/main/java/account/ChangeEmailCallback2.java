package account;

import android.view.View;

import app.alerts.WindowUtils;
import app.dialog.MessageDialogs;
import app.dispatch2.AvailabilitiesAdapter;
import app.functions.Action;
import app.functions.Consumer;

import com.google.android.material.textfield.TextInputLayout;
import com.zalsator.meltavan.ui.account.ChangeEmailFragment;

import org.me.edispatchesapp.R;

/**
 * Callbacks of the change-email form, by kind: accept runs 0 (request starts), 2 (result) and any
 * other kind as an error; run ends the request; onTextEdited clears the error of the new-email
 * field (4) or of the confirmation field (any other kind).
 */
public final class ChangeEmailCallback2 implements Consumer, Action, AvailabilitiesAdapter {
    public final ChangeEmailFragment fragment;
    public final int kind;

    public ChangeEmailCallback2(ChangeEmailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                // While the request runs the keyboard is hidden, progress shows and the button waits.
                WindowUtils.hideKeyboard(fragment.getActivity());
                if (fragment.progressIndicator != null) {
                    fragment.progressIndicator.setVisibility(View.VISIBLE);
                }
                if (fragment.changeButton != null) {
                    fragment.changeButton.setEnabled(false);
                }
                return;
            case 2:
                if ((Boolean) value) {
                    MessageDialogs.showSuccessSnackbar(fragment.getView(), R.string.msg_change_email_success);
                    fragment.goBack();
                } else {
                    MessageDialogs.showErrorSnackbar(fragment.getView(), R.string.msg_change_email_failed);
                }
                return;
            default:
                fragment.reportError("Changing email", (Throwable) value);
        }
    }

    @Override
    public void run() {
        if (fragment.progressIndicator != null) {
            fragment.progressIndicator.setVisibility(View.INVISIBLE);
        }
        if (fragment.changeButton != null) {
            fragment.changeButton.setEnabled(true);
        }
    }

    @Override
    public void onTextEdited() {
        TextInputLayout layout = kind == 4 ? fragment.newEmailLayout : fragment.confirmEmailLayout;
        if (layout != null) {
            layout.setError(null);
        }
    }
}
