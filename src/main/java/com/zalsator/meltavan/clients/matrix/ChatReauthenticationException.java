/*
 * A ReauthenticationException for chat with a fixed message. Code that catches
 * ReauthenticationException or IOException also catches this one.
 */
package com.zalsator.meltavan.clients.matrix;

import com.zalsator.meltavan.clients.ReauthenticationException;

public class ChatReauthenticationException extends ReauthenticationException {
    public ChatReauthenticationException() {
        super("Chat Reauthentication Exception");
    }
}
