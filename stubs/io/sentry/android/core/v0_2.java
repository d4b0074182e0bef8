// Stands in for Sentry's Android start-up (io.sentry.android.core.SentryAndroid) under its shortened name;
// hands on to the served one.
package io.sentry.android.core;

import android.content.Context;

import io.sentry.ILogger;
import io.sentry.Sentry;

public final class v0_2 {
    private v0_2() {
    }

    /**
     * Starts crash reporting with the logger and the app's options (init). The app's DSN names no
     * reachable project here (the served SDK refuses to parse it), so reporting then stays off, as
     * it does with no DSN.
     */
    @SuppressWarnings("unchecked")
    public static void b(Context context, ILogger logger, Sentry.OptionsConfiguration configuration) {
        try {
            SentryAndroid.init(context, logger, configuration);
        } catch (IllegalArgumentException invalidDsn) {
            Sentry.close();
        }
        io.sentry.c4_2.c.A = Sentry.getCurrentHub().getOptions();
    }
}
