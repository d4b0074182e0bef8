// Stands in for Glide's SourceGenerator under another name: the source load in progress (activeFetch), the job's settings (engine), data kept for the disk cache (result), the job it reports to (callback) and the key it was asked for (cacheKey).
package app.load;

import cachekeys.CacheKey;

public final class LoadRequest {
    public final Engine engine;
    public final LoadCallback callback;
    public CacheKey cacheKey;
    public FetchRunner activeFetch;
    public Object result;

    public LoadRequest(Engine engine, LoadCallback callback) {
        this.engine = engine;
        this.callback = callback;
    }

    /** Stands in for Glide's DecodeHelper: here only its disk cache strategy. */
    public static final class Engine {
        public final ExpirationPolicy expirationPolicy;

        public Engine(ExpirationPolicy expirationPolicy) {
            this.expirationPolicy = expirationPolicy;
        }
    }
}
