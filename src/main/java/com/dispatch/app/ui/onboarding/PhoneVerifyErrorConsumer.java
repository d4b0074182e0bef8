/*
 * An RxJava error consumer bound to one PhoneNumberVerifyFragment; each failure of the
 * phone-number check goes to ErrorReporter with the fragment's context and the label "verifying
 * phone number", so the report names the step that failed.
 */
package com.dispatch.app.ui.onboarding;

import com.zalsator.meltavan.ui.login.PhoneNumberVerifyFragment;
import com.zalsator.meltavan.ui.login.ErrorReporter;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Reports a failed phone check; dropped once the fragment has no context.
 */
public final class PhoneVerifyErrorConsumer implements Consumer<Throwable> {
    public final PhoneNumberVerifyFragment fragment;

    public PhoneVerifyErrorConsumer(PhoneNumberVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable error) {
        if (fragment.getContext() != null)
            ErrorReporter.report(fragment.getContext(), "verifying phone number", error);
    }
}
