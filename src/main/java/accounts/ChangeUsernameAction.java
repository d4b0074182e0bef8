package accounts;

import app.dispatch2.AvailabilitiesAdapter;
import android.text.Editable;
import android.view.View;

import app.alerts.WindowUtils;
import app.dialog.MessageDialogs;
import app.functions.Action;
import app.functions.Consumer;

import com.google.android.material.textfield.TextInputLayout;
import com.zalsator.meltavan.ui.account.ChangeUsernameFragment;

import io.reactivex.rxjava3.functions.Function;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.me.edispatchesapp.R;

/**
 * Steps of the change-username form, by kind: 0, 4 and 5 clear the error of the password, new
 * name and repeated name fields as they are edited; 6 turns the request's outcome into success or
 * not; 7 starts the request, 1 ends it, 2 takes the result and 3 the error.
 */
public final class ChangeUsernameAction implements Function1<Editable, Unit>, Function<Object, Object>, Consumer, Action, AvailabilitiesAdapter {
    public final ChangeUsernameFragment fragment;
    public final int kind;

    public ChangeUsernameAction(ChangeUsernameFragment fragment, int kind) {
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
                : kind == 4 ? fragment.getNewUsername1Layout() : fragment.getNewUsername2Layout();
        if (layout != null) {
            layout.setError(null);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object apply(Object value) {
        // A failed check yields a blank name and so no success; a new name goes to the account's
        // username row.
        if (value instanceof Boolean) {
            return value;
        }
        boolean changed = !com.bumptech.glide.c_2.u((String) value);
        if (changed) {
            fragment.getActivityViewModel().loginStatus.i((String) value);
        }
        return changed;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 7:
                WindowUtils.hideKeyboard(fragment.getActivity());
                if (fragment.getProgressIndicator() != null) {
                    fragment.getProgressIndicator().setVisibility(View.VISIBLE);
                }
                if (fragment.getChangeButton() != null) {
                    fragment.getChangeButton().setEnabled(false);
                }
                return;
            case 2:
                if ((Boolean) value) {
                    MessageDialogs.showSuccessSnackbar(fragment.getView(), R.string.msg_change_username_success);
                    fragment.goBack();
                } else {
                    MessageDialogs.showErrorSnackbar(fragment.getView(), R.string.msg_change_username_failed);
                }
                return;
            default:
                fragment.reportError("Changing username", (Throwable) value);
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
