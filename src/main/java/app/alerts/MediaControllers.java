package app.alerts;

import android.support.v4.media.session.MediaControllerCompat;

import java.util.List;

/**
 * Questions asked of the audio player's media controller.
 */
public final class MediaControllers {
    private MediaControllers() {
    }

    /** True while the player has at least one item queued. */
    public static boolean hasActiveQueue(MediaControllerCompat controller) {
        List<?> queue = controller.getQueue();
        return queue != null && !queue.isEmpty();
    }
}
