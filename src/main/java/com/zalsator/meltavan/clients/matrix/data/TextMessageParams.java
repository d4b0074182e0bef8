/*
 * The content of a Matrix text message, with msgtype fixed to m.text.
 */
package com.zalsator.meltavan.clients.matrix.data;

public class TextMessageParams {
    public String body;
    public final String msgtype = "m.text";

    public TextMessageParams() { }

    public TextMessageParams(String body) {
        this.body = body;
    }
}
