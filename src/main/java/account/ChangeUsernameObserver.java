/*
 * Pushes ChoiceValue validation state into ChangeUsernameFragment's views, one observer per target
 * chosen by kind. Kind 0 drives the username field, kind 1 the confirmation field, kind 2 the
 * password field and any other kind the general error text. On an error a field shows
 * value.message and its watcher's invalidText is set from that field's input. With no error the
 * message is cleared.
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
        // Cast before use; a null value throws on value.hasError once a target view exists.
        ChoiceValue value = (ChoiceValue) o;
        switch (kind) {
            case 0:
                {
                    ChangeUsernameFragment fragment = this.fragment;
                    TextInputLayout layout = fragment.usernameLayout;
                    // When the layout is null, neither the message nor the watcher changes.
                    if (layout != null) {
                        if (value.hasError) {
                            layout.setError(value.message);
                            fragment.usernameWatcher.invalidText = com.bumptech.glide.c_2.p(fragment.usernameInput);
                        } else {
                            layout.setError(null);
                        }
                    }
                    return;
                }
            case 1:
                {
                    ChangeUsernameFragment fragment = this.fragment;
                    TextInputLayout layout = fragment.confirmUsernameLayout;
                    if (layout != null) {
                        if (value.hasError) {
                            layout.setError(value.message);
                            // Uses the confirmation watcher and input so the recorded text belongs
                            // to the same field as the error.
                            fragment.confirmUsernameWatcher.invalidText = com.bumptech.glide.c_2.p(fragment.confirmUsernameInput);
                        } else {
                            layout.setError(null);
                        }
                    }
                    return;
                }
            case 2:
                {
                    ChangeUsernameFragment fragment = this.fragment;
                    TextInputLayout layout = fragment.passwordLayout;
                    if (layout != null) {
                        if (value.hasError) {
                            layout.setError(value.message);
                            fragment.passwordWatcher.invalidText = com.bumptech.glide.c_2.p(fragment.passwordInput);
                        } else {
                            layout.setError(null);
                        }
                    }
                    return;
                }
            default:
                {
                    // Here the general error line is the default, unlike ChangeEmailObserver,
                    // where it is kind 0.
                    TextView view = this.fragment.errorText;
                    if (view != null) {
                        if (value.hasError) {
                            view.setText(value.message);
                        } else {
                            // Setting an empty string clears the message but leaves the view
                            // visible.
                            view.setText("");
                        }
                    }
                    return;
                }
        }
    }
}
