/*
 * The body of a Matrix password login. The username is sent in a user identifier of type
 * m.id.user, and the login type is m.login.password.
 */
package com.zalsator.meltavan.clients.matrix.data;

public class LoginPasswordParams {
    public Identifier identifier;
    public String password;
    public String type;

    public static class Identifier {
        public String type;
        public String user;
    }

    public LoginPasswordParams(String username, String password) {
        identifier = new Identifier();
        identifier.type = "m.id.user";
        identifier.user = username;
        this.password = password;
        type = "m.login.password";
    }
}
