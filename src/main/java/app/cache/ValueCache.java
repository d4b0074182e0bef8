package app.cache;

import android.util.LruCache;

/** Values kept in memory by key; the oldest go once more than maxSize are held. */
public final class ValueCache extends LruCache<Object, Object> {
    public ValueCache(int maxSize) {
        super(maxSize);
    }
}
