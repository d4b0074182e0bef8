// Stands in for Sentry's DirectoryProcessor.SendCachedEnvelopeHint under its shortened name: the hint sent with one cached file,
// waiting up to the flush timeout for the send and recording the path once the envelope is queued.
package io.sentry;

import io.sentry.hints.Cached;
import io.sentry.hints.Enqueable;
import io.sentry.hints.Flushable;
import io.sentry.hints.Retryable;
import io.sentry.hints.SubmissionResult;

import java.util.Queue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class u_2 implements Cached, Retryable, SubmissionResult, Flushable, Enqueable {
    private final CountDownLatch latch = new CountDownLatch(1);
    private final long flushTimeoutMillis;
    private final ILogger logger;
    private final String filePath;
    private final Queue<String> processedEnvelopes;
    private volatile boolean retry;
    private volatile boolean succeeded;

    public u_2(long flushTimeoutMillis, ILogger logger, String filePath, Queue<String> processedEnvelopes) {
        this.flushTimeoutMillis = flushTimeoutMillis;
        this.logger = logger;
        this.filePath = filePath;
        this.processedEnvelopes = processedEnvelopes;
    }

    @Override
    public boolean isRetry() {
        return retry;
    }

    @Override
    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    @Override
    public boolean waitFlush() {
        try {
            return latch.await(flushTimeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            logger.log(SentryLevel.ERROR, "Exception while awaiting on lock.", e);
        }
        return false;
    }

    @Override
    public void setResult(boolean success) {
        this.succeeded = success;
        latch.countDown();
    }

    @Override
    public boolean isSuccess() {
        return succeeded;
    }

    @Override
    public void markEnqueued() {
        processedEnvelopes.add(filePath);
    }
}
