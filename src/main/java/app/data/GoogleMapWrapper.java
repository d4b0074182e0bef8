package app.data;

import app.cache.schema.ChatDataStore;
import app.cache.schema.MediaPlayerListener;

/**
 * The chat tables one event sheet reads: the stored events (chat_events) and the unsent messages
 * (chat_unsent).
 */
public final class GoogleMapWrapper {
    public MediaPlayerListener eventsDao;
    public ChatDataStore unsentDao;
}
