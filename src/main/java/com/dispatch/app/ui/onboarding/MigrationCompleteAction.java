package com.dispatch.app.ui.onboarding;

import org.me.edispatchesapp.R;
import com.zalsator.meltavan.ui.login.AdminVerifyFragment;
import io.reactivex.rxjava3.functions.Action;

/**
 * The account was created: the flow ends at user login, where the new account signs in.
 */
public final class MigrationCompleteAction implements Action {
    public final AdminVerifyFragment fragment;

    public MigrationCompleteAction(AdminVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.navigate(R.id.adminVerifyFragment, R.id.action_global_userLoginFragment);
    }
}
