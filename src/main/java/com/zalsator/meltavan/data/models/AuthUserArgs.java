/*
 * Immutable pair of username and password, set once in the constructor and exposed as final
 * fields.
 */
package com.zalsator.meltavan.data.models;

public final class AuthUserArgs
{
    public final String username;
    public final String password;


    public AuthUserArgs(String username, String password)
    {
        this.username = username;
        this.password = password;
    }
}
