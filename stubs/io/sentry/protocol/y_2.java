// Stands in for Sentry's SentryStackTrace under its shortened name: the frames, and s whether they are a snapshot rather than a crash.
package io.sentry.protocol;

import java.util.List;

public final class y_2 {
    public final List frames;
    public Boolean s;

    public y_2(List frames) {
        this.frames = frames;
    }
}
