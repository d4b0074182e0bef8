/*
 * Abstract Event base whose protected constructor calls super(0). MessagingStore casts
 * "transfer_option_clicked" events to it.
 */
package app.state;

import app.event.Event;

public abstract class UiEvent extends Event {
    protected UiEvent() {
        super(0);
    }
}
