/*
 * Applies ChoiceValue updates to the change-username screen through fragment getters, with kind
 * choosing one of four targets: 0 the first new-username field, 1 the second, 2 the
 * current-password field, any other value the errors text. An enabled value shows its label; a
 * disabled one clears the error, or empties the errors text. Showing a field error also stores the
 * field's text, read by c_2.p, in its watcher's lastText.
 */
package account;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.settings.ChoiceValue;

import com.google.android.material.textfield.TextInputLayout;
import com.zalsator.meltavan.ui.account.ChangeUsernameFragment;

public final class ChangeUsernameObserver implements Observer {
    public final int kind;
    public final ChangeUsernameFragment fragment;

    public ChangeUsernameObserver(ChangeUsernameFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        int kind = this.kind;
        // A value that is not a ChoiceValue throws ClassCastException here, and a null value fails
        // when enabled is read.
        ChoiceValue value = (ChoiceValue) o;
        switch (kind) {
            case 0:
                {
                    ChangeUsernameFragment fragment = this.fragment;
                    TextInputLayout layout = fragment.getNewUsername1Layout();
                    // With a null layout nothing changes, so the watcher's lastText keeps its old
                    // value.
                    if (layout != null) {
                        if (value.enabled) {
                            layout.setError(value.label);
                            // The text is captured only when the error is shown; clearing the
                            // error leaves lastText as it was.
                            fragment.getNewUsername1Watcher().lastText = com.bumptech.glide.c_2.p(fragment.getNewUsername1Edit());
                        } else {
                            layout.setError(null);
                        }
                    }
                    return;
                }
            case 1:
                {
                    ChangeUsernameFragment fragment = this.fragment;
                    TextInputLayout layout = fragment.getNewUsername2Layout();
                    if (layout != null) {
                        if (value.enabled) {
                            layout.setError(value.label);
                            fragment.getNewUsername2Watcher().lastText = com.bumptech.glide.c_2.p(fragment.getNewUsername2Edit());
                        } else {
                            layout.setError(null);
                        }
                    }
                    return;
                }
            case 2:
                {
                    ChangeUsernameFragment fragment = this.fragment;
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
            // The errors-text target sits in the default branch here, whereas the password
            // observer uses kind 1 for it; in this class, kind 3 means the errors text.
            default:
                {
                    TextView view = this.fragment.getErrorsText();
                    if (view != null) {
                        if (value.enabled) {
                            view.setText(value.label);
                        } else {
                            view.setText("");
                        }
                    }
                    return;
                }
        }
    }
}
