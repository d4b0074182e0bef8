/*
 * Request body that pairs a sign-in id with an HMAC-SHA512 hex validation of that id, computed
 * once at construction.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;

import app.alerts.HmacHex;

public class EDNewPin {
    public final String signinId;
    public String validation;
    public String email;

    public EDNewPin(String signinId, String validationSecret) {
        this.signinId = signinId;
        this.validation = HmacHex.hmacSha512Hex(c_2.B("4cUHSzFrFRTCfzg"), validationSecret, signinId);
    }
}
