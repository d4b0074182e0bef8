/*
 * Click handler that submits the migration with no admin, through the same submitMigration call
 * the admin sign-in path uses.
 */
package com.dispatch.app.ui.onboarding;

import android.view.View;

import com.zalsator.meltavan.ui.login.AdminVerifyFragment;

/**
 * Continue without an admin: the account is created unlinked.
 */
public final class NoAdminContinueClickListener implements View.OnClickListener {
    public final AdminVerifyFragment fragment;

    public NoAdminContinueClickListener(AdminVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With no view model, the tap does nothing and no request is sent.
        if (fragment.verifyViewModel != null) {
            // AdminLoginSuccessConsumer sets this field, so an id from an earlier admin sign-in
            // would otherwise remain.
            fragment.verifyViewModel.adminId = null;
            fragment.submitMigration();
        }
    }
}
