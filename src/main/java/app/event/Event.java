package app.event;

import java.util.Date;

/**
 * Something the user did in the support chat, with its type name and the time it happened, as
 * handed to the chat's event listeners.
 */
public abstract class Event {
    /** The event's type name (a String). */
    public final Object type;
    public final Date timestamp;

    public Event(String type, Date timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }

    /**
     * An event of a fixed type, happening now. Kind 0 is the click on a transfer option of the
     * chat.
     */
    public Event(int kind) {
        this("transfer_option_clicked", new Date());
    }
}
