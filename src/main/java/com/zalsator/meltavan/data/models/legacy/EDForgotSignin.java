/*
 * Builds a request pairing a lookup value with a signature of that value, made from a decoded
 * constant and a temporary key.
 */
package com.zalsator.meltavan.data.models.legacy;

import app.shared.common.util.CryptoUtils;
import app.shared.common.util.ViewUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public class EDForgotSignin {
    public String lookup;
    public String validation;

    /**
     * tempKey must be non-null, since its key field is read for the signature.
     */
    public EDForgotSignin(String lookup, EDKey tempKey) throws InvalidKeyException, NoSuchAlgorithmException {
        this.lookup = lookup;
        validation = CryptoUtils.sign(ViewUtils.decode("4cUHSzFrFRTCfzg"), tempKey.key, lookup);
    }
}
