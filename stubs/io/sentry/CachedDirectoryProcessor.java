// Stands in for Sentry's package-private DirectoryProcessor (sends the envelope files cached in a folder) under a public name:
// a the hub, b the logger, c the flush timeout in ms, d the paths already processed; b(file, hint) sends one file.
package io.sentry;

import io.sentry.transport.RateLimiter;

import java.io.File;

public abstract class CachedDirectoryProcessor {
    public final Hub a;
    public final ILogger b;
    public final long c;
    public final n6_2 d;

    protected CachedDirectoryProcessor(IHub hub, ILogger logger, long flushTimeoutMillis, int maxQueueSize) {
        this.a = new Hub(hub);
        this.b = logger;
        this.c = flushTimeoutMillis;
        this.d = new n6_2(maxQueueSize);
    }

    /** Sends one cached file (processFile). */
    public abstract void b(File file, Hint hint);

    /** Whether a file of this name is one this processor sends (isRelevantFileName). */
    public abstract boolean isRelevantFileName(String fileName);

    /** The hub as the processor sees it: c its rate limiter, or null. */
    public static final class Hub {
        public final IHub hub;

        public Hub(IHub hub) {
            this.hub = hub;
        }

        public RateLimiter c() {
            return hub.getRateLimiter();
        }
    }
}
