// Stands in for Material's clear-text end icon under another name: the icon shows only while the field holds text.
package textfield;

import android.view.View;
import android.widget.EditText;

public final class ClearTextIconHandler {
    public final EditText editText;
    public final View icon;

    public ClearTextIconHandler(EditText editText, View icon) {
        this.editText = editText;
        this.icon = icon;
    }

    public void updateIconState() {
        boolean hasText = editText != null && editText.getText() != null && editText.getText().length() > 0;
        icon.setVisibility(hasText ? View.VISIBLE : View.GONE);
    }
}
