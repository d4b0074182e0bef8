/*
 * Extends the o_2 base class for keys of type SourceKey and values of type CachedResource. It
 * weighs each value by the size it reports and passes old values to an optional listener.
 */
package app.session;

import io.sentry.android.core.o_2;

import keys.SourceKey;

import resources.CachedResource;
import resources.Sink;

public final class ResourceLruCache extends o_2 {
    public Sink cacheListener;

    public ResourceLruCache(long maxSize) {
        super(maxSize);
    }

    @Override // io.sentry.android.core.o_2
    public final int b(Object item) {
        CachedResource resource = (CachedResource) item;
        if (resource == null) {
            return 1;
        }
        return resource.getSize();
    }

    @Override // io.sentry.android.core.o_2
    public final void c(Object keyObject, Object valueObject) {
        SourceKey key = (SourceKey) keyObject;
        CachedResource oldValue = (CachedResource) valueObject;
        Sink sink = this.cacheListener;
        // cacheListener starts null and must be assigned for old values to be forwarded. A null
        // old value is skipped, and the handler's onRemoved receives true as its second argument.
        if (sink == null || oldValue == null) {
            return;
        }
        sink.handler.onRemoved(oldValue, true);
    }
}
