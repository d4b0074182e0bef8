package accounts;

import app.dispatch2.AvailabilitiesAdapter;
import android.text.Editable;
import android.view.View;

import app.alerts.WindowUtils;
import app.dialog.MessageDialogs;
import app.functions.Action;
import app.functions.Consumer;

import com.google.android.material.textfield.TextInputLayout;
import com.zalsator.meltavan.ui.account.ChangePasswordFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.me.edispatchesapp.R;

/**
 * Steps of the change-password form, by kind: 0 to 2 clear the error of the current, new and
 * repeated password fields as they are edited; 3 starts the request, 4 ends it, 5 takes the result
 * and 6 the error.
 */
public final class ChangePasswordAction implements Function1<Editable, Unit>, Consumer, Action, AvailabilitiesAdapter {
    public final ChangePasswordFragment fragment;
    public final int kind;

    public ChangePasswordAction(ChangePasswordFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /** The field was edited after its text was rejected: its error is cleared. */
    @Override
    public void onTextEdited() {
        invoke(null);
    }

    @Override
    public Unit invoke(Editable text) {
        TextInputLayout layout = kind == 0 ? fragment.getCurrentPasswordLayout()
                : kind == 1 ? fragment.getNewPassword1Layout() : fragment.getNewPassword2Layout();
        if (layout != null) {
            layout.setError(null);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 3:
                // While the request runs the keyboard is hidden, progress shows and the button waits.
                WindowUtils.hideKeyboard(fragment.getActivity());
                if (fragment.getProgressIndicator() != null) {
                    fragment.getProgressIndicator().setVisibility(View.VISIBLE);
                }
                if (fragment.getChangeButton() != null) {
                    fragment.getChangeButton().setEnabled(false);
                }
                return;
            case 5:
                if ((Boolean) value) {
                    MessageDialogs.showSuccessSnackbar(fragment.getView(), R.string.msg_change_password_success);
                    fragment.goBack();
                } else {
                    MessageDialogs.showErrorSnackbar(fragment.getView(), R.string.msg_change_password_failed);
                }
                return;
            default:
                fragment.reportError("Changing password", (Throwable) value);
        }
    }

    @Override
    public void run() {
        if (fragment.getProgressIndicator() != null) {
            fragment.getProgressIndicator().setVisibility(View.INVISIBLE);
        }
        if (fragment.getChangeButton() != null) {
            fragment.getChangeButton().setEnabled(true);
        }
    }
}
