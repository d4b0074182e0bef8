// Stands in for ExoPlayer's DefaultAnalyticsCollector under the name the code uses: the event time kept for each event flag.
package analytics;

import android.util.SparseArray;

import app.cache.CacheKey;

public final class CacheStore {
    public final SparseArray<CacheKey> cacheKeys = new SparseArray<>();
}
