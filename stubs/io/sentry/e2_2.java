// Stands in for Sentry's SentryStackTraceFactory under its shortened name; hands on to the served factory.
package io.sentry;

import java.util.ArrayList;
import java.util.List;

public final class e2_2 {
    private final SentryStackTraceFactory factory;

    public e2_2(SentryOptions options) {
        this.factory = new SentryStackTraceFactory(options);
    }

    /** The frames of a stack trace, or null when there are none (getStackFrames). */
    public ArrayList b(StackTraceElement[] stackTrace, boolean snapshot) {
        List frames = factory.getStackFrames(stackTrace, snapshot);
        return frames == null ? null : new ArrayList(frames);
    }
}
