/*
 * Single callback taking an Event. MessagingStore and MessagingViewModel implement it, and the
 * view model forwards to the store.
 */
package app.state;

import app.event.Event;

public interface EventListener2 {
    void onEvent(Event event);
}
