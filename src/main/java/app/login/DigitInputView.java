/*
 * A card holding one numeric input that accepts a single digit from 0 to 9, masked and drawn in a
 * monospace font. The card's stroke colour and elevation show the field's state. applyFocusStyle
 * switches between the focused and idle looks, setError(true) turns the stroke red, and
 * setError(false) returns to the look that matches the field's current focus. Text, IME options
 * and editor actions are forwarded to the inner field, so callers can treat the card as the input.
 */
package app.login;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.z_2;

import com.bumptech.glide.c_2;
import com.google.android.material.card.MaterialCardView;

import org.me.edispatchesapp.R;

public final class DigitInputView extends MaterialCardView {

    /**
     * Created in the constructor, so it is non-null once construction finishes, and every accessor
     * goes through it.
     */
    public final z_2 editText;

    @SuppressWarnings("deprecation")
    public DigitInputView(@NonNull Context context) {
        super(context, null);

        // Outer margins come out as 5dp left and right and 10dp top and bottom, because margin
        // fills the horizontal slots of setMargins and padding fills the vertical ones.
        int margin = app.maps.internal.ViewUtils.Companion.dpToPx(5, context);
        int padding = app.maps.internal.ViewUtils.Companion.dpToPx(10, context);

        float cornerRadius = app.maps.internal.ViewUtils.Companion.dpToPx(5, context);
        int strokeWidth = app.maps.internal.ViewUtils.Companion.dpToPx(2, context);

        setCardBackgroundColor(e2.c_2.a(1, getContext()));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(margin, padding, margin, padding);
        setLayoutParams(params);
        setStrokeWidth(strokeWidth);
        setRadius(cornerRadius);

        editText = new z_2(context, null, 0);
        editText.setTypeface(Typeface.MONOSPACE);
        editText.setMaxLines(1);
        editText.setEms(1);
        // LengthFilter(1) caps the field at one character, whether the text is typed or set in
        // code.
        editText.setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(1)}
        );
        // The number password variation masks the entered digit.
        editText.setInputType(
                InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        );
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
        // This limits keyboard input to the ten digit characters.
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        editText.setLayoutParams(
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );
        // Without a background of its own, the field's only visible border is the card's stroke.
        editText.setBackground(null);
        editText.setOnFocusChangeListener(new b9.a_2(this, 2));
        // Because everything is selected on focus, the next typed digit replaces the current one
        // instead of being blocked by the one-character limit.
        editText.setSelectAllOnFocus(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        addView(editText);
        // Starts in the idle look, with the color_on_surface_alpha stroke, before the card is
        // first shown.
        applyFocusStyle(false);

        // Content padding inside the card
        int horizontalMarginCompensation = app.maps.internal.ViewUtils.Companion.dpToPx(10, context);
        int verticalMarginCompensation = app.maps.internal.ViewUtils.Companion.dpToPx(5, context);
        // The field sits 10dp from the card edge on the left and right and 5dp on the top and
        // bottom.
        setContentPadding(horizontalMarginCompensation, verticalMarginCompensation,
                horizontalMarginCompensation, verticalMarginCompensation);
    }

    /**
     * Focused gives a 5dp elevation and a colorAccent stroke; unfocused uses dpToPx(0) and
     * color_on_surface_alpha. If getContext() returns null, neither branch changes anything.
     */
    public final void applyFocusStyle(boolean focused) {
        if (focused) {
            Context context = getContext();
            if (context != null) {
                int dp5 = app.maps.internal.ViewUtils.Companion.dpToPx(5, context);
                setElevation(dp5);
                int primary = e0.b_2.a(context, R.color.colorAccent);
                setStrokeColor(primary);
            }
        } else {
            Context context = getContext();
            if (context != null) {
                int dp5 = app.maps.internal.ViewUtils.Companion.dpToPx(0, context);
                setElevation(dp5);
                int theme = e0.b_2.a(context, R.color.color_on_surface_alpha);
                setStrokeColor(theme);
            }
        }
    }


    public EditText getEditText() {
        return editText;
    }

    /**
     * Returns null only when the field or its Editable is null; an empty field returns an empty
     * string.
     */
    public String getText() {
        if (editText != null && editText.getText() != null) {
            return editText.getText().toString();
        } else {
            return null;
        }
    }

    /**
     * An error changes only the stroke colour and leaves elevation as the focus style set it.
     * Clearing the error re-reads focus, so a focused field gets its colorAccent stroke back.
     */
    public void setError(boolean isError) {
        if (isError) {
            Context context = getContext();
            if (context != null) {
                int error = e0.b_2.a(context, R.color.meltavan_red);
                setStrokeColor(error);
            }
        } else {
            applyFocusStyle(editText.isFocused());
        }
    }

    public void setImeOptions(int flags) {
        editText.setImeOptions(flags);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    /**
     * When c_2.u(string) is true the field is cleared; otherwise only the first character is kept,
     * so "42" sets "4".
     */
    public void setText(String string) {
        if (c_2.u(string)) {
            if (editText != null && editText.getText() != null) {
                editText.getText().clear();
            }
        } else if (editText != null) {
            char c = string.charAt(0);
            editText.setText(Character.toString(c));
        }
    }

    public void setText(char c) {
        if (editText != null) {
            editText.setText(Character.toString(c));
        }
    }
}
