/*
 * Sends one edit notification to the availabilities adapter when the search text first moves away
 * from a remembered value.
 */
package app.dispatch2;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public String lastText;
    public final AvailabilitiesAdapter listener;

    public SearchTextWatcher(AvailabilitiesAdapter availabilitiesAdapter) {
        this.listener = availabilitiesAdapter;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Example: with lastText "ab", typing to "abc" clears lastText and calls onTextEdited once.
     * Later keystrokes find lastText null and do nothing, and so does any change while the text
     * still equals lastText.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String str = this.lastText;
        if (str == null || str.contentEquals(charSequence)) {
            return;
        }
        this.lastText = null;
        this.listener.onTextEdited();
    }
}
