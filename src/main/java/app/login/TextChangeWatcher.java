/*
 * A TextWatcher whose kind decides what target is and how edits are used. With kind 0, target is
 * an EditText that gets focus once the watched field holds exactly one character. Any other kind
 * treats target as an AttributeItem and copies the full text into its value on every change.
 */
package app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.poi.AttributeItem;

public final class TextChangeWatcher implements TextWatcher {

    public final int kind;
    public final Object target;

    public TextChangeWatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int i2, int i3) {
        switch (kind) {
            case 0:
                notifyBefore(i, i2, i3, sequence);
                break;
            default:
                // No-op
        }
    }

    @Override
    public void onTextChanged(CharSequence sequence, int i, int i2, int i3) {
        switch (kind) {
            case 0:
                notifyChanged(i, i2, i3, sequence);
                break;
            default:
                notifyTextChanged(i, i2, i3, sequence);
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (kind) {
            case 0:
                notifyAfter(editable);
                break;
            default:
                // No-op
        }
    }

    private void notifyAfter(final Editable editable) {
        // Once a single character has been entered, move focus to the next field
        if (editable.length() == 1) {
            // A null target is tolerated for kind 0, while a target that is not an EditText throws
            // ClassCastException.
            EditText nextField = (EditText) target;
            if (nextField != null) {
                nextField.requestFocus();
            }
        }
    }

    private void notifyBefore(final int start, final int count, final int after,
                              final CharSequence s) {
        // Noop
    }

    private void notifyChanged(final int start, final int before, final int count,
                               final CharSequence s) {
        // Noop
    }

    private void notifyTextChanged(final int start, final int before, final int count,
                                   final CharSequence s) {
        // For kinds other than 0 the target must be a non-null AttributeItem; value is replaced
        // with the whole current text, not only the changed range.
        AttributeItem item = (AttributeItem) target;
        item.value = s.toString();
    }
}
