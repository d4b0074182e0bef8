// Stands in for Sentry's SentryEvent under its shortened name, as read when a session is updated: c the unhandled exception (or null),
// d whether it is an error, t its request (v the headers); the served event holds the values.
package io.sentry;

import io.sentry.protocol.SentryException;

import java.util.Map;

public final class s4_2 {
    public final SentryEvent event;
    public final Request t;

    public s4_2(SentryEvent event) {
        this.event = event;
        io.sentry.protocol.Request request = event.getRequest();
        this.t = request == null ? null : new Request(request.getHeaders());
    }

    /** The exception no handler caught, or null (getUnhandledException). */
    public SentryException c() {
        return event.getUnhandledException();
    }

    /** Whether the event is an error (isErrored). */
    public boolean d() {
        return event.isErrored();
    }

    /** The event's request: v its headers, or null. */
    public static final class Request {
        public final Map<String, String> v;

        public Request(Map<String, String> headers) {
            this.v = headers;
        }
    }
}
