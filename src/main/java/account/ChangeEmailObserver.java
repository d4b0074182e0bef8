/*
 * Pushes validation state from a LiveData of ChoiceValue into ChangeEmailFragment's views, one
 * instance per target chosen by kind. Kind 0 drives the general error text, kind 1 the email field
 * and any other kind the password field. When a field shows an error, the matching watcher's
 * invalidText is updated at the same moment, and only while the layout exists.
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
        // The cast happens before any null check, and a null value throws on value.hasError once
        // the target view exists.
        ChoiceValue value = (ChoiceValue) o;
        switch (kind) {
            case 0:
                {
                    TextView view = this.fragment.errorText;
                    if (view != null) {
                        if (value.hasError) {
                            view.setText(value.message);
                        } else {
                            // Clears the text rather than hiding the view, so the error line keeps
                            // its place in the layout.
                            view.setText("");
                        }
                    }
                    return;
                }
            case 1:
                {
                    ChangeEmailFragment fragment = this.fragment;
                    TextInputLayout layout = fragment.emailLayout;
                    if (layout != null) {
                        if (value.hasError) {
                            // Both the error message and the watcher update are skipped when
                            // emailLayout is null, so the two never disagree.
                            layout.setError(value.message);
                            fragment.emailWatcher.invalidText = com.bumptech.glide.c_2.p(fragment.emailInput);
                        } else {
                            // Passing null to setError removes the error from the TextInputLayout.
                            layout.setError(null);
                        }
                    }
                    return;
                }
            default:
                {
                    ChangeEmailFragment fragment = this.fragment;
                    TextInputLayout layout = fragment.passwordLayout;
                    if (layout != null) {
                        if (value.hasError) {
                            layout.setError(value.message);
                            // Mirrors the email branch for the password field, using
                            // passwordWatcher and passwordInput.
                            fragment.passwordWatcher.invalidText = com.bumptech.glide.c_2.p(fragment.passwordInput);
                        } else {
                            layout.setError(null);
                        }
                    }
                    return;
                }
        }
    }
}
