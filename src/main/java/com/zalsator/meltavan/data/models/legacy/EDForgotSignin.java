/*
 * Holds a lookup value and a validation string that the constructor computes once with
 * HmacHex.hmacSha512Hex from a c_2.B result, tempKey.key and the lookup.
 */
package com.zalsator.meltavan.data.models.legacy;

import app.alerts.HmacHex;

import com.bumptech.glide.c_2;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public class EDForgotSignin {
    public String lookup;
    public String validation;

    public EDForgotSignin(String lookup, EDKey tempKey) throws InvalidKeyException, NoSuchAlgorithmException {
        this.lookup = lookup;
        validation = HmacHex.hmacSha512Hex(c_2.B("4cUHSzFrFRTCfzg"), tempKey.key, lookup);
    }
}
