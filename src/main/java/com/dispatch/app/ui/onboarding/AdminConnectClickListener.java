package com.dispatch.app.ui.onboarding;

import android.view.View;

import com.zalsator.meltavan.ui.login.AdminVerifyFragment;

/**
 * Connect: checks both fields and signs the admin in when both are filled.
 */
public final class AdminConnectClickListener implements View.OnClickListener {
    public final AdminVerifyFragment fragment;

    public AdminConnectClickListener(AdminVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.validateInputs();
    }
}
