// Stands in for androidx CompoundButtonCompat under another name; hands on to it.
package compat;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import androidx.core.widget.CompoundButtonCompat;

public final class ButtonTintCompat {
    public static void setButtonTintList(CompoundButton button, ColorStateList tint) {
        CompoundButtonCompat.setButtonTintList(button, tint);
    }

    public static ColorStateList getButtonTintList(CompoundButton button) {
        return CompoundButtonCompat.getButtonTintList(button);
    }
}
