/*
 * Applies ChoiceValue updates to the change-password screen through fragment getters, with kind
 * choosing one of four targets: 0 the second new-password field, 1 the errors text, 2 the
 * current-password field, any other value the first new-password field. An enabled value shows its
 * label; a disabled one clears the error, or sets the errors text to empty. Showing a field error
 * also stores that field's text, read by c_2.p, in its watcher's lastText.
 */
package account;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.settings.ChoiceValue;

import com.google.android.material.textfield.TextInputLayout;
import com.zalsator.meltavan.ui.account.ChangePasswordFragment;

public final class ChangePasswordObserver implements Observer {
    public final int kind;
    public final ChangePasswordFragment fragment;

    public ChangePasswordObserver(ChangePasswordFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        int kind = this.kind;
        // The cast runs before the switch, so every kind needs a ChoiceValue; a null value fails
        // when enabled is read.
        ChoiceValue value = (ChoiceValue) o;
        switch (kind) {
            case 0:
                {
                    ChangePasswordFragment fragment = this.fragment;
                    TextInputLayout layout = fragment.getNewPassword2Layout();
                    // A null layout from the getter drops the update, including the lastText step.
                    if (layout != null) {
                        if (value.enabled) {
                            layout.setError(value.label);
                            fragment.getNewPassword2Watcher().lastText = com.bumptech.glide.c_2.p(fragment.getNewPassword2Edit());
                        } else {
                            layout.setError(null);
                        }
                    }
                    return;
                }
            case 1:
                {
                    TextView view = this.fragment.getErrorsText();
                    if (view != null) {
                        if (value.enabled) {
                            // When the value is disabled, the errors text is set to an empty
                            // string rather than hidden.
                            view.setText(value.label);
                        } else {
                            view.setText("");
                        }
                    }
                    return;
                }
            case 2:
                {
                    ChangePasswordFragment fragment = this.fragment;
                    TextInputLayout layout = fragment.getCurrentPasswordLayout();
                    if (layout != null) {
                        if (value.enabled) {
                            layout.setError(value.label);
                            fragment.getCurrentPasswordWatcher().lastText = com.bumptech.glide.c_2.p(fragment.getCurrentPasswordEdit());
                        } else {
                            layout.setError(null);
                        }
                    }
                    return;
                }
            // Kind 3, or any other value outside 0 to 2, updates the first new-password field.
            default:
                {
                    ChangePasswordFragment fragment = this.fragment;
                    TextInputLayout layout = fragment.getNewPassword1Layout();
                    if (layout != null) {
                        if (value.enabled) {
                            layout.setError(value.label);
                            fragment.getNewPassword1Watcher().lastText = com.bumptech.glide.c_2.p(fragment.getNewPassword1Edit());
                        } else {
                            layout.setError(null);
                        }
                    }
                    return;
                }
        }
    }
}
