package com.dispatch.app.ui.onboarding;

import app.client.core.util.ViewUtils;
import com.zalsator.meltavan.data.models.legacy.EDMigrate;
import com.zalsator.meltavan.ui.login.PhoneNumberVerifyFragment;
import io.reactivex.rxjava3.functions.Consumer;

import org.me.edispatchesapp.R;

/**
 * Keeps the checked number (digits) for the later steps and moves on by the server's answer: an
 * unknown number is no customer's, a migrated account signs in, any other goes on to the profile.
 */
public final class PhoneVerifySuccessConsumer implements Consumer<EDMigrate> {
    public final PhoneNumberVerifyFragment fragment;

    public PhoneVerifySuccessConsumer(PhoneNumberVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(EDMigrate result) {
        if (fragment.verifyViewModel != null)
            fragment.verifyViewModel.phoneNumber = ViewUtils.digitsOnly(ViewUtils.getText(fragment.phoneNumberField));
        int next;
        if (result.customerNotFound())
            next = R.id.notACustomerFragment;
        else if (result.isAlreadyMigrated())
            next = R.id.action_global_userLoginFragment;
        else
            next = R.id.profileLoginFragment;
        fragment.navigate(R.id.phoneNumberVerifyFragment, next);
    }
}
