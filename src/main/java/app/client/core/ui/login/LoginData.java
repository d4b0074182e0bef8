package app.client.core.ui.login;

import androidx.lifecycle.ViewModel;

import app.client.core.util.ViewUtils;

/**
 * What the sign-up screens have collected so far. It is scoped to the login activity, so each
 * screen of the flow reads what the earlier ones wrote.
 */
public final class LoginData extends ViewModel {
    public String phoneNumber;
    public Long adminId;
    public String username;
    public String email;
    public String password1;
    public String password2;
    /** "1" when the user allows email, "0" when not, null before the profile screen. */
    public String emailPermission;
    public String firstName;
    public String lastName;
    public String nickname;

    /** The flow starts with phone verification, so without a phone number nothing is valid. */
    public boolean isValid() {
        return !ViewUtils.isBlank(phoneNumber);
    }
}
