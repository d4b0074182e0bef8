// Stands in for Material's password-toggle end icon under another name: the icon is shown checked while the password is visible.
package textfield;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public final class PasswordToggleIconHandler {
    public final EditText textField;
    public final View icon;

    public PasswordToggleIconHandler(EditText textField, View icon) {
        this.textField = textField;
        this.icon = icon;
    }

    public void updateIconState() {
        boolean masked = textField != null && textField.getTransformationMethod() instanceof PasswordTransformationMethod;
        icon.setActivated(!masked);
    }
}
