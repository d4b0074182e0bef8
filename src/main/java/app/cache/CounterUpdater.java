/*
 * Adds an event's count and delta to per-session running totals held in a StatsTracker. The
 * session key comes from the tracker's key provider for the cache key's source and destination,
 * and events with no destination change nothing.
 */
package app.cache;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.HashMap;

public final class CounterUpdater implements app.event.EventHandler {
    public final CacheKey cacheKey;
    public final int count;
    public final long delta;

    public CounterUpdater(CacheKey cacheKey, int count, long delta, long extra) {
        this.cacheKey = cacheKey;
        this.count = count;
        this.delta = delta;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener listener = (AnalyticsListener) obj;
        StatsTracker tracker = (StatsTracker) listener;
        HashMap counts = tracker.countsByKey;
        HashMap totals = tracker.totalsByKey;
        CacheKey cacheKey = this.cacheKey;
        MediaSource.MediaPeriodId destination = cacheKey.destination;
        // Without a destination no session key can be resolved, so both maps stay untouched.
        if(destination == null){
            return;
        }
        String key = tracker.keyProvider.getSessionForMediaPeriodId(cacheKey.source, destination);

        Long lDeltas = (Long) totals.get(key);
        Long lCounts = (Long) counts.get(key);

        // A session with no prior entry starts from zero: a stored total of 5 plus a delta of 3
        // stores 8.
        totals.put(key, Long.valueOf((lDeltas == null ? 0L : lDeltas.longValue()) + this.delta));
        counts.put(key, Long.valueOf((lCounts != null ? lCounts.longValue() : 0L) + this.count));
    }
}
