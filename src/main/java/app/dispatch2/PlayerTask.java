package app.dispatch2;

import android.support.v4.media.session.MediaControllerCompat;

/**
 * One transport request of a MediaPlayerFragment, run off the main thread (DeferredOperator kind 2):
 * 0 and 1 play (the item is queued and prepared first), 2 pauses, 3 stops, 4 restarts the item from
 * its beginning. Without a controller nothing is sent.
 */
public final class PlayerTask implements io.reactivex.rxjava3.functions.Action {
    public final MediaPlayerFragment fragment;
    public final int kind;

    public PlayerTask(MediaPlayerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            case 1:
                fragment.startPlayback();
                return;
            case 2:
                fragment.pausePlayback();
                return;
            case 3: {
                // Sent straight to the transport: the fragment's own stopPlayback starts this task.
                MediaControllerCompat controller = fragment.mediaController;
                if (controller != null && controller.getTransportControls() != null) {
                    controller.getTransportControls().stop();
                }
                return;
            }
            case 4: {
                MediaControllerCompat controller = fragment.mediaController;
                if (controller != null && controller.getTransportControls() != null) {
                    controller.getTransportControls().seekTo(0L);
                }
                fragment.startPlayback();
                return;
            }
            default:
                throw new IllegalStateException("PlayerTask kind " + kind);
        }
    }
}
