package com.dispatch.app.ui.onboarding;

import android.view.View;

import com.zalsator.meltavan.ui.login.PhoneNumberVerifyFragment;
import io.reactivex.rxjava3.functions.Action;

/**
 * Ends the loading state after the check, whatever its outcome.
 */
public final class PhoneVerifyFinallyAction implements Action {
    public final PhoneNumberVerifyFragment fragment;

    public PhoneVerifyFinallyAction(PhoneNumberVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // onDestroyView nulls both views, so nothing is touched once the view is gone.
        if (fragment.progressBar != null) fragment.progressBar.setVisibility(View.INVISIBLE);
        if (fragment.continueButton != null) fragment.continueButton.setClickable(true);
    }
}
