// Stands in for Sentry's SentryBaseEvent (an event an envelope item carries) under its shortened name; the served event holds the values.
package io.sentry;

public final class g4_2 {
    public final SentryBaseEvent event;

    public g4_2(SentryBaseEvent event) {
        this.event = event;
    }
}
