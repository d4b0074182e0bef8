// Stands in for Sentry's LifecycleWatcher under its shortened name: q when the current session was last updated, in ms (0 before any).
package io.sentry.android.core;

import java.util.concurrent.atomic.AtomicLong;

public final class o0_2 {
    public final AtomicLong q = new AtomicLong(0L);
}
