package com.zalsator.meltavan.ui.login

/**
 * What the admin link step leads to: the account is linked and the user signs in again, or the
 * user goes on signing in with the same credentials.
 */
enum class NextStep {
    ACCOUNT_LINKED,
    SIGN_IN
}
