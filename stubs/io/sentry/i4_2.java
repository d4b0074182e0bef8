// Stands in for Sentry's Hub under its shortened name: b its options; the served hub does the work.
package io.sentry;

public final class i4_2 {
    public final IHub hub;
    public final v5_2 b;

    public i4_2(IHub hub, v5_2 options) {
        this.hub = hub;
        this.b = options;
    }
}
