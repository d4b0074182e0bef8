package com.dispatch.app.ui.onboarding;

import com.zalsator.meltavan.ui.login.AdminVerifyFragment;
import java.util.function.IntConsumer;

/**
 * Clears the username error once the text differs from the rejected one.
 */
public final class AdminUsernameErrorCallback implements IntConsumer {
    public final AdminVerifyFragment fragment;

    public AdminUsernameErrorCallback(AdminVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(int index) {
        if (index == 0 && fragment.usernameLayout != null)
            fragment.usernameLayout.setError(null);
    }
}
