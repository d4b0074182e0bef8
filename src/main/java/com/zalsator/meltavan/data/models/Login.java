/*
 * Keeps sign-in arguments and an EDUserAuth response together in two final fields.
 */
package com.zalsator.meltavan.data.models;

import com.zalsator.meltavan.data.models.legacy.EDUserAuth;

public class Login {
    // member
    public final AuthUserArgs args;
    public final EDUserAuth response;

    // c'tor
    public Login(AuthUserArgs args, EDUserAuth response) {
        this.args = args;
        this.response = response;
    }
}
