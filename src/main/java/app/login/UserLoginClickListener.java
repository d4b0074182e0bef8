/*
 * Click listener for the user login screen whose mode picks the action. 0 attempts a login; 1 and
 * 2 log an event and open the forgot-password or forgot-username web page; any other mode
 * navigates to sign-up.
 */
package app.login;

import android.view.View;

import com.zalsator.meltavan.ui.login.UserLoginFragment;

import org.me.edispatchesapp.R;

public final class UserLoginClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch(mode) {
            case 0:
                fragment.attemptLogin();
                break;
            case 1: {
                fragment.logEvent("login_forgot_password");
                // The event is logged before the page opens, so it is recorded even if opening the
                // page fails.
                fragment.openUrl("https://portal.company.example/dashboard/password/remind");
                break;
            }
            case 2: {
                fragment.logEvent("login_forgot_username");
                fragment.openUrl("https://portal.company.example/dashboard/password/forgotusername");
                break;
            }
            // Every mode other than 0, 1 or 2, including negative ones, navigates to sign-up.
            default: {
                fragment.navigateIfCurrent(R.id.userLoginFragment, R.id.action_userLoginFragment_to_signUpFragment);
            }
        }
    }

    public final UserLoginFragment fragment;
    public final int mode;

    public UserLoginClickListener(UserLoginFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
