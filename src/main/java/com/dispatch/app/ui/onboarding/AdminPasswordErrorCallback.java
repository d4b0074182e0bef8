package com.dispatch.app.ui.onboarding;

import com.zalsator.meltavan.ui.login.AdminVerifyFragment;
import java.util.function.IntConsumer;

/**
 * Clears the password error once the text differs from the rejected one.
 */
public final class AdminPasswordErrorCallback implements IntConsumer {
    public final AdminVerifyFragment fragment;

    public AdminPasswordErrorCallback(AdminVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(int index) {
        if (index == 0 && fragment.passwordLayout != null)
            fragment.passwordLayout.setError(null);
    }
}
