// Stands in for Sentry's SentryLogcatAdapter (Logcat lines that also become Sentry breadcrumbs) under its shortened name; hands on to the served adapter.
package io.sentry.android.core;

public final class p0_2 {
    private p0_2() {
    }

    /** An error line (e). */
    public static int c(String tag, String message) {
        return SentryLogcatAdapter.e(tag, message);
    }

    /** An error line with its throwable (e). */
    public static int d(String tag, String message, Throwable error) {
        return SentryLogcatAdapter.e(tag, message, error);
    }

    /** A warning line (w). */
    public static int k(String tag, String message) {
        return SentryLogcatAdapter.w(tag, message);
    }

    /** A warning line with its throwable (w). */
    public static int l(String tag, String message, Throwable error) {
        return SentryLogcatAdapter.w(tag, message, error);
    }
}
