package app.login;

/**
 * What the sign-up screens collected, as the privacy policy step uses it: the new account's user
 * name and password, the company code, and the phone number the device check goes to.
 */
public final class SignUpData {
    public final String userName;
    public final String password;
    public final String companyCode;
    public final String phoneNumber;

    public SignUpData(String userName, String password, String companyCode, String phoneNumber) {
        this.userName = userName;
        this.password = password;
        this.companyCode = companyCode;
        this.phoneNumber = phoneNumber;
    }
}
