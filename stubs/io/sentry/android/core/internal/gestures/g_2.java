// Stands in for Sentry's SentryGestureListener under its shortened name: c its options, e the transaction of the last gesture (or null).
package io.sentry.android.core.internal.gestures;

import io.sentry.i1_2;
import io.sentry.v5_2;

public final class g_2 {
    public final v5_2 c;
    public volatile i1_2 e;

    public g_2(v5_2 options) {
        this.c = options;
    }
}
