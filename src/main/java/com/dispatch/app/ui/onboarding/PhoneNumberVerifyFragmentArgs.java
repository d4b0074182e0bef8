package com.dispatch.app.ui.onboarding;

/**
 * Navigation arguments of the phone step ({@code isMigrating}); the screen reads them from its
 * arguments bundle itself and takes only this class's loader for it.
 */
public final class PhoneNumberVerifyFragmentArgs {
    private PhoneNumberVerifyFragmentArgs() {
    }
}
