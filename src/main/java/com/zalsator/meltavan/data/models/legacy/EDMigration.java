/*
 * Holds account fields for a migration request and signs them: hash(secret) stores an HMAC-SHA512
 * hex digest of the user name joined with the set name and phone fields.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;

import app.alerts.HmacHex;

import app.text.StringTransformer;

public class EDMigration {
    public String  email;
    public String  fname;
    public String  lname;
    public String  phone;

    public String  optin;

    public String  uname;
    public String  pass;
    public String  confpass;
    public Long    adminId;
    public String  prefname;
    public String  hash;

    // Builds the hash from the user name followed by whichever of first name, last name and phone are set
    public final void hash(String secret) {
        String checkHash = uname;
        if (!c_2.u(this.fname)) {
            checkHash = StringTransformer.newBuilder(checkHash).append(fname).toString();
        }
        if (!c_2.u(this.lname)) {
            checkHash = StringTransformer.newBuilder(checkHash).append(lname).toString();
        }
        if (!c_2.u(this.phone)) {
            checkHash = StringTransformer.newBuilder(checkHash).append(phone).toString();
        }
        // The parts are joined without separators, so uname "jo" with only phone "55" set gives
        // "jo55"; each call overwrites hash, so call it after the fields are final.
        this.hash = HmacHex.hmacSha512Hex(c_2.B("4cUHSzFrFRTCfzg"), secret, checkHash);
    }
}
