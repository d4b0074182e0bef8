/*
 * Bundles the sign-in id, username, old password and both copies of the new password for a
 * password change. The constructor only copies its five arguments in order. It performs no check
 * that the new and confirmation values match.
 */
package com.zalsator.meltavan.data.models.legacy;

public class ChangePassword {
    public String signinId;
    public String username;
    public String oldPassword;
    public String newPassword;
    public String confirmPassword;

    public ChangePassword(String signinId, String username, String oldPassword, String newPassword,
                          String confirmPassword) {
        this.signinId = signinId;
        this.username = username;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }
}
