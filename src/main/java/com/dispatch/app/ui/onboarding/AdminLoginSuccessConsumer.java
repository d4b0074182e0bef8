package com.dispatch.app.ui.onboarding;

import com.zalsator.meltavan.ui.login.AdminVerifyFragment;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * The admin's credentials were accepted: the account is created linked to that admin.
 */
public final class AdminLoginSuccessConsumer implements Consumer<Long> {
    public final AdminVerifyFragment fragment;

    public AdminLoginSuccessConsumer(AdminVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long adminId) {
        if (fragment.verifyViewModel != null) {
            fragment.verifyViewModel.adminId = adminId;
            fragment.submitMigration();
        }
    }
}
