package io.sentry.cache;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaControllerCompat;

import app.dispatch2.BasePlaybackActivity;

/**
 * A task run later, chosen by kind: 15 hands the media item a to the playback activity r's
 * session queue and prepares playback (run in the background by queueItem). Kind 11 (a disabled
 * audio renderer's counters handed on) needs the renderer listener, which is not part of this app
 * yet, and fails.
 */
public final class f_2 implements Runnable {
    public final int kind;
    public final Object r;
    public final Object a;

    public f_2(int kind, Object r, Object a) {
        this.kind = kind;
        this.r = r;
        this.a = a;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15: {
                BasePlaybackActivity activity = (BasePlaybackActivity) r;
                synchronized (activity.lock) {
                    MediaControllerCompat controller = activity.mediaController;
                    // Until the browser connects there is no session to queue on; the failure goes
                    // to the subscriber's error handler.
                    if (controller == null) {
                        throw new IllegalStateException("Media session not connected");
                    }
                    controller.addQueueItem((MediaDescriptionCompat) a);
                    controller.getTransportControls().prepare();
                }
                return;
            }
            default:
                throw new IllegalStateException("f_2 kind " + kind + " has no task");
        }
    }
}
