/*
 * Immutable value key built from ten fields: two timelines, two media period ids, and six int or
 * long numbers, all set once in the constructor. equals and hashCode both cover all ten fields, so
 * a field added later must go into both for hashed collections to keep finding keys.
 */
package app.cache;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;

import com.google.common.util.concurrent.v_2;

import java.util.Arrays;

public final class CacheKey {
    public final long id;
    public final Timeline source;
    public final int priority;
    public final MediaSource.MediaPeriodId destination;
    public final long startTime;
    public final Timeline owner;
    public final int limit;
    public final MediaSource.MediaPeriodId tag;
    public final long minBytes;
    public final long maxBytes;

    public CacheKey(long id, Timeline source, int priority, MediaSource.MediaPeriodId destination, long startTime, Timeline owner, int limit, MediaSource.MediaPeriodId tag, long minBytes, long maxBytes) {
        this.id = id;
        this.source = source;
        this.priority = priority;
        this.destination = destination;
        this.startTime = startTime;
        this.owner = owner;
        this.limit = limit;
        this.tag = tag;
        this.minBytes = minBytes;
        this.maxBytes = maxBytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // The class must match exactly, and since the class is final no subclass instance can ever
        // compare equal.
        if (obj == null || CacheKey.class != obj.getClass()) {
            return false;
        }

        CacheKey cacheKey = (CacheKey) obj;

        // The cheap primitive comparisons run first and short-circuit before the four object
        // fields are compared through v_2.g.
        return this.id == cacheKey.id &&
                this.priority == cacheKey.priority &&
                this.startTime == cacheKey.startTime &&
                this.limit == cacheKey.limit &&
                this.minBytes == cacheKey.minBytes &&
                this.maxBytes == cacheKey.maxBytes &&
                v_2.g(this.source, cacheKey.source) &&
                v_2.g(this.destination, cacheKey.destination) &&
                v_2.g(this.owner, cacheKey.owner) &&
                v_2.g(this.tag, cacheKey.tag);
    }

    @Override
    public final int hashCode() {
        // Hashes the same ten fields that equals looks at, boxing the primitives first; the array
        // order changes the hash value but not its consistency.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.id), this.source, Integer.valueOf(this.priority), this.destination, Long.valueOf(this.startTime), this.owner, Integer.valueOf(this.limit), this.tag, Long.valueOf(this.minBytes), Long.valueOf(this.maxBytes)});
    }
}
