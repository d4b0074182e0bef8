/*
 * Click handler of the phone step's Continue button; all the work is left to the fragment.
 */
package com.dispatch.app.ui.onboarding;

import android.view.View;

import com.zalsator.meltavan.ui.login.PhoneNumberVerifyFragment;

/**
 * Continue: checks the number and sends it.
 */
public final class PhoneContinueClickListener implements View.OnClickListener {
    public final PhoneNumberVerifyFragment fragment;

    public PhoneContinueClickListener(PhoneNumberVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // PhoneNumberWatcher enables this button only at exactly 10 digits, so a tap normally
        // comes with a full number.
        fragment.submitPhoneNumber();
    }
}
