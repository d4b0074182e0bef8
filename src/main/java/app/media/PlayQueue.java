/*
 * Holds the item now playing, a first-in-first-out list of items waiting behind it, and one saved
 * interrupted item; next() hands out waiting items first and the saved one only when none are
 * left.
 */
package app.media;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat.QueueItem;

import java.util.LinkedList;

public final class PlayQueue {
    public QueueItem current;

    public final LinkedList<QueueItem> queue = new LinkedList<>();

    public QueueItem previous;

    // Next queued description, or the interrupted stream once the queue is empty
    public MediaDescriptionCompat next() {
        if(!queue.isEmpty()) {
            QueueItem item = queue.poll();
            if(item != null) {
                return item.getDescription();
            }
        } else if(previous != null) {
            QueueItem item = previous;
            // Cleared before returning, so the saved item is handed out only once.
            previous = null;
            return item.getDescription();
        }
        return null;
    }
}
