/*
 * Request body for removing an account; it sends the credentials with force fixed at 1 and an
 * HMAC-SHA512 hex validation of the sign-in id.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;

import app.alerts.HmacHex;

public class EDRemoveAccount {
    public final int  force                 = 1;
    public String     signinId;
    public String     validation;
    public String     username;
    public String     password;

    public EDRemoveAccount(String signinId, String username, String password, String validationId) {
        this.signinId     = signinId;
        this.username     = username;
        this.password     = password;
        // Here validationId is the secret argument and signinId is the signed text, in the same
        // order as EDNewPin.
        this.validation   = HmacHex.hmacSha512Hex(c_2.B("4cUHSzFrFRTCfzg"), validationId, signinId);
    }
}
