// Stands in for Sentry's EnvelopeSender under its shortened name; the served sender does the work.
package io.sentry;

import java.io.File;

public final class a0_2 extends CachedDirectoryProcessor {
    public final EnvelopeSender sender;

    public a0_2(IHub scopes, ISerializer serializer, ILogger logger, long flushTimeoutMillis, int maxQueueSize) {
        super(scopes, logger, flushTimeoutMillis, maxQueueSize);
        this.sender = new EnvelopeSender(scopes, serializer, logger, flushTimeoutMillis, maxQueueSize);
    }

    @Override
    public void b(File file, Hint hint) {
        sender.processFile(file, hint);
    }

    @Override
    public boolean isRelevantFileName(String fileName) {
        return sender.isRelevantFileName(fileName);
    }
}
