package io.sentry.logger;

import android.app.Service;

import app.dispatch2.PlaybackFragment2;

/**
 * A small task run later, chosen by kind: 4 stops the audio playback service when it could not be
 * put in the foreground; 8 refreshes the player screen's position after a replay or skip.
 */
public final class c_2 implements Runnable {
    public final Object r;
    public final int kind;

    public c_2(Object r, int kind) {
        this.r = r;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((Service) r).stopSelf();
                break;
            case 8:
                ((PlaybackFragment2) r).updatePosition();
                break;
            default:
                throw new IllegalStateException("c_2 kind " + kind + " has no task");
        }
    }
}
