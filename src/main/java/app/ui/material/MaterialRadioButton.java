/*
 * Radio button that wraps its context in a theme overlay and reads its tint settings from XML
 * attributes. When useMaterialThemeColors is set and no tint exists at attach time, it builds a
 * four-state ColorStateList from theme colors once and caches it in tintList.
 */
package app.ui.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.bumptech.glide.d_2;

import com.google.android.material.internal.ThemeEnforcement;

import app.helpers.AppUtils;

import compat.ButtonTintCompat;

import org.me.edispatchesapp.R;

import styleable.Styleables;

import theme.ThemeOverlayWrapper;

public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Row order matters. colors[i] belongs to row i, and ColorStateList uses the first row that
     * matches, so enabled checked, enabled unchecked, disabled checked and disabled unchecked are
     * tested in that order.
     */
    public static final int[][] ENABLED_CHECKED_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attributeSet) {
        // The context is wrapped before super so the default style and overlay apply. Attributes
        // are then read from getContext(), which is the wrapped context.
        super(ThemeOverlayWrapper.wrap(context, attributeSet, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attributeSet);
        Context themedContext = getContext();
        TypedArray array = ThemeEnforcement.obtainStyledAttributes(themedContext, attributeSet, Styleables.MATERIAL_RADIO_BUTTON, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton, new int[0]);
        // The tint is set only when the buttonTint attribute is present, so an absent attribute
        // leaves the parent's tint untouched.
        if (array.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
            ButtonTintCompat.setButtonTintList(this, AppUtils.getColorStateList(themedContext, array, R.styleable.MaterialRadioButton_buttonTint));
        }
        this.useMaterialThemeColors = array.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        // Returns the TypedArray for reuse, so no attribute may be read after this.
        array.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on the first call and reused afterwards, so theme colors are read only at that
        // first call.
        if (this.tintList == null) {
            int[][] states = ENABLED_CHECKED_STATES;
            int colorControlActivated = d_2.h(this, R.attr.colorControlActivated);
            int colorOnSurface = d_2.h(this, R.attr.colorOnSurface);
            int colorSurface = d_2.h(this, R.attr.colorSurface);
            int[] colors = new int[states.length];
            // d_2.t receives colorSurface, a fraction and a color. Enabled checked uses
            // colorControlActivated at 1.0, enabled unchecked uses colorOnSurface at 0.54, and
            // both disabled states use colorOnSurface at 0.38.
            colors[0] = d_2.t(colorSurface, 1.0f, colorControlActivated);
            colors[1] = d_2.t(colorSurface, 0.54f, colorOnSurface);
            colors[2] = d_2.t(colorSurface, 0.38f, colorOnSurface);
            colors[3] = d_2.t(colorSurface, 0.38f, colorOnSurface);
            this.tintList = new ColorStateList(states, colors);
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint already set from XML or code wins, because the theme tint is applied only when
        // none is present.
        if (this.useMaterialThemeColors && ButtonTintCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            ButtonTintCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears any tint, including one set from the buttonTint
            // attribute.
            ButtonTintCompat.setButtonTintList(this, (ColorStateList) null);
        }
    }
}
