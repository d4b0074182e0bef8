/*
 * Compound input field that inflates a TextInputLayout, its TextInputEditText and a status icon,
 * sets them up from styled attributes, and forwards text, error, editor-action and focus calls to
 * the inner views. setTextLayoutMode turns a TextFieldState into an error message plus a tinted
 * icon. Saved view state stops at this view and does not reach the inflated children.
 */
package com.zalsator.meltavan.ui.login;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.TextFieldState;

import com.bumptech.glide.c_2;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.maps.internal.ViewUtils;

import app.maps.MapAttributes;

import org.me.edispatchesapp.R;

public class NuxEditText extends LinearLayout {
    public final TextInputLayout textInputLayout;
    public final TextInputEditText editText;
    public final ImageView iconView;

    public NuxEditText(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true puts the inflated children directly under this layout, which the
        // findViewById calls below rely on.
        inflater.inflate(R.layout.layout_nux_edit_text, this, true);

        textInputLayout = findViewById(R.id.til_nux_edit_text);
        editText = findViewById(R.id.tet_nux_edit_text);
        iconView = findViewById(R.id.iv_nux_edit_text);

        // Attributes are read by index in mapOptionsAttrs: 0 hint, 1 input type (TYPE_NULL if
        // absent), 2 IME options, 3 autofill hints, 4 autofill importance, 5 password toggle, 6
        // start icon; finally recycles the array even if a setter throws.
        final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, MapAttributes.mapOptionsAttrs, 0, 0);
        try {
            final int startIcon = ta.getResourceId(6, 0);
            // A resource id of 0 means the attribute is absent, so the start icon is left as the
            // layout defines it.
            if (startIcon != 0) {
                textInputLayout.setStartIconDrawable(startIcon);
            }
            final boolean passwordToggle = ta.getBoolean(5, false);
            textInputLayout.setEndIconDrawable(R.drawable.ic_clear);
            textInputLayout.setEndIconMode(passwordToggle ? TextInputLayout.END_ICON_PASSWORD_TOGGLE : TextInputLayout.END_ICON_CLEAR_TEXT);
            editText.setHint(ta.getString(0));
            editText.setInputType(ta.getInt(1, InputType.TYPE_NULL));
            editText.setImeOptions(ta.getInt(2, 0));
            editText.setAutofillHints(ta.getString(3));
            editText.setImportantForAutofill(ta.getInt(4, IMPORTANT_FOR_AUTOFILL_AUTO));
        } finally {
            ta.recycle();
        }
    }

    public final void addTextChangedListener(TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Null and this layout itself both give false; only the three inflated child views match.
     */
    public final boolean isOwnView(View v) {
        if (v != null) {
            return v == editText ||
                    v == textInputLayout ||
                    v == iconView;
        }
        return false;
    }

    public final void removeTextChangedListener(TextWatcher watcher) {
        editText.removeTextChangedListener(watcher);
    }

    @Override
    public final void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Each instance inflates children with the same ids, so letting them write into one
        // container would make instances in a hierarchy overwrite each other's entries; only this
        // view is frozen and thawed, and the inner text is not restored this way.
        dispatchThawSelfOnly(container);
    }

    @Override
    public final void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    public String getText() {
        return c_2.m(editText);
    }

    public void setError(CharSequence error) {
        textInputLayout.setError(error);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        // The listener goes to the inner edit text, not to this layout, so it sees focus changes
        // of the view the user types into.
        editText.setOnFocusChangeListener(onFocusChangeListener);
    }

    public void setText(int resId) {
        editText.setText(resId);
    }

    public void setTextLayoutMode(TextFieldState textFieldState) {
        final Context context = getContext();
        if (context != null) {
            switch (textFieldState.state) {
                case ERROR: {
                    final int textRes = textFieldState.errorMessageRes;
                    // A zero message resource leaves any error text already shown in place, while
                    // the icon still switches to the error one.
                    if (textRes != 0) {
                        textInputLayout.setError(context.getString(textRes));
                    }
                    iconView.setImageResource(R.drawable.ic_error);
                    iconView.setImageTintList(ViewUtils.getColorStateList(R.color.error_red, context));
                    iconView.setVisibility(VISIBLE);
                    break;
                }
                case VALIDATED: {
                    textInputLayout.setError(null);
                    iconView.setImageResource(R.drawable.ic_check);
                    iconView.setImageTintList(ViewUtils.getColorStateList(R.color.checkbox_green, context));
                    iconView.setVisibility(VISIBLE);
                    break;
                }
                case WARNING: {
                    textInputLayout.setError(null);
                    iconView.setImageResource(R.drawable.ic_warning);
                    iconView.setImageTintList(ViewUtils.getColorStateList(R.color.warning_yellow, context));
                    iconView.setVisibility(VISIBLE);
                    break;
                }
                case PARTIALLY_MIGRATED: {
                    textInputLayout.setError(null);
                    iconView.setImageResource(R.drawable.ic_partially_migrated);
                    // The tint is the int d_2.h returns for iconView and colorButtonPrimary,
                    // wrapped as a one-color ColorStateList, instead of a color resource.
                    iconView.setImageTintList(ColorStateList.valueOf(com.bumptech.glide.d_2.h(iconView, R.attr.colorButtonPrimary)));
                    iconView.setVisibility(VISIBLE);
                    break;
                }
                // UNVALIDATED lands here; INVISIBLE hides the icon but keeps its space, so the
                // field's width stays the same across states.
                default: {
                    textInputLayout.setError(null);
                    iconView.setVisibility(INVISIBLE);
                }
            }
        }
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }
}
