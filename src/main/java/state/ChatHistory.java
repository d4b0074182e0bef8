package state;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one chat room: its stored events and its unsent messages, each newest first.
 */
public final class ChatHistory {
    public List events;
    public List unsent;

    /**
     * Unsent messages are the newest, so in this newest-first list they come before the stored
     * events. The result is a new list, so a published state never changes afterwards.
     */
    public List combine() {
        List rows = new ArrayList();
        if (unsent != null) {
            rows.addAll(unsent);
        }
        if (events != null) {
            rows.addAll(events);
        }
        return rows;
    }
}
