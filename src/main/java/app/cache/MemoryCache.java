package app.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory cache of images that drops the least recently used first. The kind says how the
 * maximum size is counted: 0 in bytes, 1 in kilobytes. Values other than bitmaps count as one unit.
 */
public final class MemoryCache extends LruCache<Object, Object> {
    public final int kind;

    public MemoryCache(int maxSize, int kind) {
        super(maxSize);
        this.kind = kind;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        if (!(value instanceof Bitmap)) {
            return 1;
        }
        int bytes = ((Bitmap) value).getByteCount();
        return kind == 1 ? Math.max(1, bytes / 1024) : bytes;
    }
}
