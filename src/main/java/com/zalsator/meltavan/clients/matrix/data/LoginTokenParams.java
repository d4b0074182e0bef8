/*
 * The body of a Matrix token login. Every field is final and is set once in the constructor. The
 * token comes first and the user id second, so swapping the arguments sends the wrong values.
 */
package com.zalsator.meltavan.clients.matrix.data;

public class LoginTokenParams {
    public final Identifier identifier;
    public final String type;
    public final String token;

    public static class Identifier {
        public final String type;
        public final String user;

        public Identifier(String username) {
            type = "m.id.user";
            user = username;
        }
    }

    public LoginTokenParams(String token, String userId) {
        type = "m.login.token";
        this.token = token;
        identifier = new Identifier(userId);
    }
}
