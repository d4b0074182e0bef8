package app.factory;

import app.inject.Provider2;

/**
 * Wraps a provider so that it is asked only once: the first result is kept and handed out on
 * every later call, also when two threads ask at the same time.
 */
public final class CachingProvider implements Provider2 {
    private static final Object UNSET = new Object();

    private volatile Provider2 source;
    private volatile Object instance = UNSET;

    private CachingProvider(Provider2 source) {
        this.source = source;
    }

    /** A provider that is already caching is returned as it is. */
    public static Provider2 of(Provider2 source) {
        if (source instanceof CachingProvider) {
            return source;
        }
        return new CachingProvider(java.util.Objects.requireNonNull(source, "source"));
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = source.get();
                    instance = result;
                    // The source is not needed any more once its result is kept.
                    source = null;
                }
            }
        }
        return result;
    }
}
