// Stands in for Sentry's Android start-up (io.sentry.android.core.SentryAndroid) under its shortened name;
// hands on to the served one.
package io.sentry.android.core;

import android.content.Context;

import io.sentry.ILogger;
import io.sentry.Sentry;

public final class v0_2 {
    private v0_2() {
    }

    /** Starts crash reporting with the logger and the app's options (init). */
    @SuppressWarnings("unchecked")
    public static void b(Context context, ILogger logger, Sentry.OptionsConfiguration configuration) {
        SentryAndroid.init(context, logger, configuration);
        io.sentry.c4_2.c.A = Sentry.getCurrentHub().getOptions();
    }
}
