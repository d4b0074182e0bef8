/*
 * Holds the fields of a login reply: the user id, home server, device id and access token.
 */
package com.zalsator.meltavan.clients.matrix.data;

public class LoginResponse {
    public String user_id;
    public String home_server;
    public String device_id;
    public String access_token;
}
