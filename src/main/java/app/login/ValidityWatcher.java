/*
 * Turns text edits into validity changes, calling the listener only when the result of c_2.t
 * differs from the last one seen.
 */
package app.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.bumptech.glide.c_2;

public final class ValidityWatcher implements TextWatcher {

    public final OnValidityChangedListener listener;
    /**
     * Starts true, so the first notification comes only when c_2.t first returns false.
     */
    public boolean lastValid = true;

    public ValidityWatcher(final OnValidityChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // unused intentionally
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // unused intentionally
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable is ignored and leaves lastValid unchanged.
        if (s != null) {
            boolean isValid = c_2.t(s);
            if (isValid != lastValid) {
                lastValid = isValid;
                listener.onValidityChanged(isValid);
            }
        }
    }
}
