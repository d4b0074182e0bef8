/*
 * The content of a Matrix emote message, with msgtype fixed to m.emote. The no-argument
 * constructor leaves body null.
 */
package com.zalsator.meltavan.clients.matrix.data;

public class EmoteParams {
    public String body;
    public final String msgtype = "m.emote";

    public EmoteParams() { }

    public EmoteParams(String body) {
        this.body = body;
    }
}
