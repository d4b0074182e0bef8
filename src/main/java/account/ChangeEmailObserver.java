/*
 * Applies ChoiceValue updates to the change-email screen, with kind choosing the target: 0 the
 * errors text, 1 the new-email field, any other value the confirm-email field. An enabled value
 * shows its label, and a disabled one clears the text or the error. When a field error is shown,
 * the field's text as read by c_2.p is stored in the matching watcher's lastText.
 */
package account;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.settings.ChoiceValue;

import com.google.android.material.textfield.TextInputLayout;
import com.zalsator.meltavan.ui.account.ChangeEmailFragment;

public final class ChangeEmailObserver implements Observer {
    public final int kind;
    public final ChangeEmailFragment fragment;

    public ChangeEmailObserver(ChangeEmailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        int kind = this.kind;
        // A value that is not a ChoiceValue throws ClassCastException, and a null value throws
        // NullPointerException once enabled is read.
        ChoiceValue value = (ChoiceValue) o;
        switch (kind) {
            case 0:
                {
                    TextView view = this.fragment.errorsView;
                    if (view != null) {
                        if (value.enabled) {
                            view.setText(value.label);
                        } else {
                            view.setText("");
                        }
                    }
                    return;
                }
            case 1:
                {
                    ChangeEmailFragment fragment = this.fragment;
                    TextInputLayout layout = fragment.newEmailLayout;
                    if (layout != null) {
                        if (value.enabled) {
                            layout.setError(value.label);
                            // lastText is updated only when an error is shown; clearing the error
                            // leaves it as it was.
                            fragment.newEmailWatcher.lastText = com.bumptech.glide.c_2.p(fragment.newEmailEdit);
                        } else {
                            layout.setError(null);
                        }
                    }
                    return;
                }
            default:
                {
                    ChangeEmailFragment fragment = this.fragment;
                    TextInputLayout layout = fragment.confirmEmailLayout;
                    if (layout != null) {
                        if (value.enabled) {
                            layout.setError(value.label);
                            fragment.confirmEmailWatcher.lastText = com.bumptech.glide.c_2.p(fragment.confirmEmailEdit);
                        } else {
                            layout.setError(null);
                        }
                    }
                    return;
                }
        }
    }
}
