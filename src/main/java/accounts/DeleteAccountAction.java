package accounts;

import app.dispatch2.AvailabilitiesAdapter;
import android.text.Editable;

import com.google.android.material.textfield.TextInputLayout;
import com.zalsator.meltavan.ui.account.DeleteAccountFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Watches the password field of the delete-account screen: kind 0 clears the field's error, kind 1
 * lets the delete button work only while a password is typed.
 */
public final class DeleteAccountAction implements Function1<Editable, Unit>, AvailabilitiesAdapter {
    public final DeleteAccountFragment fragment;
    public final int kind;

    public DeleteAccountAction(DeleteAccountFragment fragment, int kind) {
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
        if (kind == 0) {
            TextInputLayout layout = fragment.getCurrentPasswordLayout();
            if (layout != null) {
                layout.setError(null);
            }
        } else if (fragment.getDeleteButton() != null) {
            fragment.getDeleteButton().setEnabled(text != null && text.toString().trim().length() > 0);
        }
        return Unit.INSTANCE;
    }
}
