/*
 * Row of digit input views whose count comes from a styled attribute; it joins their text into one
 * passcode string, passes focus from each field to the next, and sets or clears the error state on
 * every field at once. The element chosen by WorkStateUtils.getElement(digitFields, 1) gets the
 * done IME action, the editor-action listener and a ValidityWatcher.
 */
package com.zalsator.meltavan.ui.login;

import app.transport.TaskDispatcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.DigitInputView;
import app.login.TextChangeWatcher;
import app.login.ValidityListener;
import app.login.ValidityWatcher;

import app.colors.WorkStateUtils;

import app.coroutines.ListUtils;

import com.bumptech.glide.c_2;

import java.util.ArrayList;

import app.maps.MapAttributes;

public class PasscodeLayout extends LinearLayout {
    public boolean hasError = false;

    public final int digitCount;
    public ValidityListener filledListener;

    public final ArrayList<DigitInputView> digitFields;


    public PasscodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, MapAttributes.uiAttrs, 0, 0);
        try {
            // Defaults to one field when the attribute is absent.
            digitCount = ta.getInteger(0, 1);
        } finally {
            ta.recycle();
        }

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        digitFields = new ArrayList<>(digitCount);

        // Views are added in list order, so list index i is also child index i in this horizontal
        // row.
        for (int i = 0; i < digitCount; i++) {
            digitFields.add(i, new DigitInputView(context));
            addView(digitFields.get(i));
        }

        // Each field moves the focus on to the next one
        for (int i = 0; i < digitCount - 1; i++) {
            // The loop stops one short, so the final field gets no forward watcher.
            digitFields.get(i).editText
                    .addTextChangedListener(new TextChangeWatcher(digitFields.get(i + 1).getEditText(), 0));
        }

        // Initialize an on-change listener for the text inputs
        WorkStateUtils.getElement(digitFields, 1).setImeOptions(EditorInfo.IME_ACTION_DONE);

        WorkStateUtils.getElement(digitFields, 1).editText.addTextChangedListener(new ValidityWatcher(new TaskDispatcher(this, 8)));
    }

    /**
     * Reverts the error state
     */
    public final void clearError() {
        setError(false);
    }

    /**
     * Returns whether all input views currently have something entered.
     */
    public final boolean isFilled() {
        // Compares total length: with four fields returning "1", "2", "3" and "", the joined text
        // is "123", length 3, so the result is false.
        return getText().length() == digitCount;
    }

    /**
     * Activate the error state
     */
    public final void showError() {
        setError(true);
    }

    /**
     * Activates / deactivates error state on the view
     */
    private void setError(boolean error) {
        for (DigitInputView v: digitFields) {
            v.setError(error);
        }
        // hasError mirrors the state last pushed to every field; setText reads it to decide
        // whether to clear.
        hasError = error;
    }

    // Getters / setters

    /**
     * Get the passed in text from the pin input.
     */
    public String getText() {
        StringBuilder builder = new StringBuilder();
        for (DigitInputView v : digitFields) {
            builder.append(v.getText());
        }
        return builder.toString();
    }

    /**
     * Relay a {@link android.widget.TextView.OnEditorActionListener} to the last element.
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        if (ListUtils.isNotEmpty(digitFields)) {
            WorkStateUtils.getElement(digitFields, 1).setOnEditorActionListener(listener);
        }
    }

    /**
     * Allow the containing view to register for change of state with valid input.
     */
    public void setOnFilledListener(ValidityListener filledListener) {
        this.filledListener = filledListener;
    }

    public void setText(String input) {
        // When c_2.u accepts the input every field is emptied and a shown error is reset;
        // otherwise characters are copied one per field from the start.
        if (c_2.u(input)) {
            for (DigitInputView v : digitFields) {
                if (v.editText != null && v.editText.getText() != null) {
                    v.editText.getText().clear();
                }
            }
            if (hasError) {
                clearError();
            }
        } else {
            final int fieldSize = digitFields.size();
            final int length = input.length();
            // Copies the smaller of input length and field count: "123456" into four fields fills
            // all four and drops "56", while "12" sets only the first two and leaves the others as
            // they were.
            for (int i = 0; (i < length) && (i < fieldSize); i++) {
                digitFields.get(i).setText(input.charAt(i));
            }
        }
    }
}
