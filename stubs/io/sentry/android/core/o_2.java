// Stands in for Glide's LruCache under a shortened name (a: get, d: put, b: an item's size, c: told of an evicted item); the served LruCache keeps the entries.
package io.sentry.android.core;

public class o_2 extends com.bumptech.glide.util.LruCache<Object, Object> {
    public o_2(long maxSize) {
        super(maxSize);
    }

    public final Object a(Object key) {
        return get(key);
    }

    public final Object d(Object key, Object value) {
        return put(key, value);
    }

    /** The size an item counts for; one each unless a subclass measures it. */
    public int b(Object item) {
        return 1;
    }

    /** Told of an item pushed out to keep the cache within its size; nothing by default. */
    public void c(Object key, Object item) {
    }

    @Override
    protected final int getSize(Object item) {
        return b(item);
    }

    @Override
    protected final void onItemEvicted(Object key, Object item) {
        c(key, item);
    }
}
