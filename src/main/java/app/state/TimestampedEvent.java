/*
 * Event subtype that passes a name and a Date straight to Event's constructor and adds no state of
 * its own.
 */
package app.state;

import java.util.Date;

import app.event.Event;

public final class TimestampedEvent extends Event {
    public TimestampedEvent(String str, Date date) {
        super(str, date);
    }
}
