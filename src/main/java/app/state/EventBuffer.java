/*
 * Holds the growable events list that MessagingStore.onEvent appends each incoming event to.
 */
package app.state;

import java.util.ArrayList;

public final class EventBuffer {
    public final ArrayList events = new ArrayList();

    public EventBuffer() {
        new ArrayList();
    }
}
