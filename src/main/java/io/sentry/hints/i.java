package io.sentry.hints;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.session.DigestHolder;

/**
 * Small shared helpers chosen by kind: 5 makes the SHA-256 digest holders for the cache key pool;
 * 12 is the media loader's error policy (the served ExoPlayer default: retries and back-off);
 * 14 is the action that does nothing (DefaultFunctions.emptyAction); 19 is Action.PARSER.
 */
public final class i extends com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
        implements app.functions.Action, com.bumptech.glide.util.pool.FactoryPools.Factory<Object> {
    public final int kind;

    public i(int kind) {
        this.kind = kind;
    }

    /** Kind 5: a new pooled digest holder. */
    @Override
    public Object create() {
        try {
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /** Kind 14: nothing to do. */
    @Override
    public void run() {
    }
}
