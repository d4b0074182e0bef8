// Stands in for Material's dropdown-menu end icon under another name: a click opens the field's suggestion list, or closes it when open.
package textfield;

import android.widget.AutoCompleteTextView;

public final class DropdownIconHandler {
    public final AutoCompleteTextView field;

    public DropdownIconHandler(AutoCompleteTextView field) {
        this.field = field;
    }

    public void toggleDropdown() {
        if (field.isPopupShowing()) {
            field.dismissDropDown();
        } else {
            field.requestFocus();
            field.showDropDown();
        }
    }
}
