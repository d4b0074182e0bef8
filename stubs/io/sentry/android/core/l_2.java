// Stands in for Sentry Android's cache-dir path lambda (SendFireAndForgetDirPath) under its shortened name: q is the options it reads.
package io.sentry.android.core;

import io.sentry.SendCachedEnvelopeFireAndForgetIntegration;
import io.sentry.SentryOptions;

public final class l_2 implements SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForgetDirPath {
    public final SentryOptions q;

    public l_2(SentryOptions q) {
        this.q = q;
    }

    @Override
    public String getDirPath() {
        return q.getCacheDirPath();
    }
}
