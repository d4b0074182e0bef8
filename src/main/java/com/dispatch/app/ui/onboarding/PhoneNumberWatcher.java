package com.dispatch.app.ui.onboarding;

import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import app.client.core.util.ViewUtils;

import org.me.edispatchesapp.R;

/**
 * Formats the phone number as a US number while it is typed, and enables the screen's Continue
 * button only while the text holds exactly 10 digits.
 */
public final class PhoneNumberWatcher extends PhoneNumberFormattingTextWatcher {
    /** The screen whose Continue button follows the number. */
    public interface Listener {
        @Nullable
        View getView();

        void enableButton(MaterialButton button);

        void disableButton(MaterialButton button);
    }

    public final Listener listener;

    public PhoneNumberWatcher(Listener listener) {
        super("US");
        this.listener = listener;
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        View view = listener.getView();
        if (view == null) return;
        MaterialButton continueButton = view.findViewById(R.id.btn_welcome_continue);
        if (ViewUtils.digitsOnly(s == null ? null : s.toString()).length() == 10)
            listener.enableButton(continueButton);
        else
            listener.disableButton(continueButton);
    }
}
