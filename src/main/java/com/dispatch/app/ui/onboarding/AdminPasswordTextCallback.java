/*
 * Kotlin callback run with the password field's Editable after each change; it ignores the text
 * and has the fragment re-decide whether the Connect button is enabled.
 */
package com.dispatch.app.ui.onboarding;

import android.text.Editable;

import com.zalsator.meltavan.ui.login.AdminVerifyFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Re-checks the connect button after each password edit.
 */
public final class AdminPasswordTextCallback implements Function1<Editable, Unit> {
    public final AdminVerifyFragment fragment;

    public AdminPasswordTextCallback(AdminVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Editable text) {
        fragment.updateConnectState();
        // Function1 must return a value to its Kotlin caller, and Unit is the empty one.
        return Unit.INSTANCE;
    }
}
