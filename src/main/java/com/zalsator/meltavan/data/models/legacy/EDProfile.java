/*
 * Wraps a user profile whose validation states arrive as integers, which the helper methods turn
 * into booleans.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDProfile {
    public Profile data;

    public static class Profile {
        public String email;
        public String firstName;
        public String lastName;
        public String displayName;
        public Boolean optIn;
        public Integer signinValidated;
        public Integer emailValidated;
        public Integer phoneValidated;
        public String phone;
        public String userName;

        public boolean isEmailValidated() {
            // Only exactly 1 counts; 0, 2 or null give false. isPhoneValidated applies the same
            // rule.
            return this.emailValidated != null && 1 == this.emailValidated;
        }

        public boolean isPhoneValidated() {
            return this.phoneValidated != null && 1 == this.phoneValidated;
        }
    }
}
