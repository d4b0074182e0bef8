/*
 * Holds, in final fields, the values a conversation is set up with: the EventViewModelFactory
 * host, a label, an active flag, an AudioAlertDao listener and the settings.
 */
package app.ui;

import app.cache.schema.AudioAlertDao;

public final class ConversationParams {

    public final EventViewModelFactory host;
    public final String label;
    public final ConversationSettings settings;

    public final boolean active;

    public final AudioAlertDao listener;

    public ConversationParams(
            EventViewModelFactory host,
            String label,
            boolean active,
            AudioAlertDao listener,
            ConversationSettings settings
    ) {
        this.host = host;
        this.label = label;
        this.active = active;
        this.listener = listener;
        this.settings = settings;
    }
}
