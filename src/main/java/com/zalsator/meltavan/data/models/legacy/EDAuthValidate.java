/*
 * Holds a sign-in id, an auth code and an email in final fields set once by the constructor.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDAuthValidate {
    public final String signinId;
    public final String authCode;
    public final String email;

    public EDAuthValidate(String signinId, String authCode, String email) {
        this.signinId = signinId;
        this.authCode = authCode;
        this.email = email;
    }
}
