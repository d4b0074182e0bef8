package com.dispatch.app.ui.onboarding;

import android.view.View;

import com.zalsator.meltavan.ui.login.PhoneNumberVerifyFragment;

/**
 * The field's end icon clears the number and its error; Continue waits for a new one.
 */
public final class PhoneEndIconClickListener implements View.OnClickListener {
    public final PhoneNumberVerifyFragment fragment;

    public PhoneEndIconClickListener(PhoneNumberVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.phoneNumberField != null)
            fragment.phoneNumberField.setText("");
        if (fragment.phoneNumberLayout != null)
            fragment.phoneNumberLayout.setError(null);
        fragment.disableButton(fragment.continueButton);
    }
}
