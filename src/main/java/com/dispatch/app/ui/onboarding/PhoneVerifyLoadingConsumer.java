/*
 * Runs when the phone check is subscribed, before any result arrives: it takes the subscription's
 * Disposable without using it and puts the screen into its waiting state, which
 * PhoneVerifyFinallyAction undoes.
 */
package com.dispatch.app.ui.onboarding;

import android.view.View;

import app.client.core.util.ViewUtils;
import com.zalsator.meltavan.ui.login.PhoneNumberVerifyFragment;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * While the number is checked: keyboard hidden, progress shown, Continue blocked.
 */
public final class PhoneVerifyLoadingConsumer implements Consumer<Disposable> {
    public final PhoneNumberVerifyFragment fragment;

    public PhoneVerifyLoadingConsumer(PhoneNumberVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Disposable disposable) {
        // Hiding goes through the activity rather than the fragment's views, so it still runs when
        // both views below are null.
        ViewUtils.hideKeyboard(fragment.getActivity());
        if (fragment.progressBar != null) fragment.progressBar.setVisibility(View.VISIBLE);
        if (fragment.continueButton != null) fragment.continueButton.setClickable(false);
    }
}
