/*
 * Defines an IOException for reauthentication, with either a fixed message or one the caller
 * gives. Handlers that catch IOException also catch it.
 */
package com.zalsator.meltavan.clients;

import java.io.IOException;

public class ReauthenticationException extends IOException {
    public ReauthenticationException() {
        super("Reauthentication Exception");
    }

    public ReauthenticationException(String message) {
        super(message);
    }
}
