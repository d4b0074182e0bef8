package com.zalsator.meltavan;

import java.io.IOException;

/**
 * The push service refused a new token because the device holds too many registrations. The
 * original failure is the cause.
 */
public final class FcmTooManyRegistrationsException extends IOException {
    public FcmTooManyRegistrationsException(Throwable cause) {
        super("Too many push registrations on this device", cause);
    }
}
