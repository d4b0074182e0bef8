// Stands in for ExoPlayer's MediaMetricsListener under the name the code uses: its session manager, the pending video (default), audio (secondary) and text (tertiary) format updates, and its onEvents.
package analytics;

import com.google.android.exoplayer2.Player;

import common.DependencyRepository;

public abstract class CacheWriter implements CacheEntry {
    public final KeyBuilder keyBuilder;
    public DependencyRepository defaultResolver;
    public DependencyRepository secondaryResolver;
    public DependencyRepository tertiaryResolver;

    protected CacheWriter(KeyBuilder keyBuilder) {
        this.keyBuilder = keyBuilder;
    }

    /** events holds the event flags (q) and the event time of each flag (r). */
    public abstract void onEvents(Player player, io.sentry.internal.debugmeta.c_2 events);
}
