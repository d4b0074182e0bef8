package app.transport.model;

/**
 * How urgently a queued event is to be sent, lowest urgency in the middle as the send queue
 * orders them.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
