/*
 * Bundles the sign-in id, the current credentials and the new username entered twice for a
 * username change. The constructor copies its five arguments in order without validating them, and
 * the fields stay public and mutable afterwards.
 */
package com.zalsator.meltavan.data.models.legacy;

public class ChangeUsername {
    public String signinId;
    public String currentUsername;
    public String currentPassword;
    public String newUsername;
    public String newUsernameConfirmation;

    public ChangeUsername(String signinId, String currentUsername, String currentPassword,
                          String newUsername, String newUsernameConfirmation) {
        this.signinId = signinId;
        this.currentUsername = currentUsername;
        this.currentPassword = currentPassword;
        this.newUsername = newUsername;
        this.newUsernameConfirmation = newUsernameConfirmation;
    }
}
