// Stands in for Sentry's static entry point (io.sentry.Sentry) under its shortened name; hands on to the served Sentry.
package io.sentry;

public final class c4_2 {
    /** The current hub's view; A is refreshed when Sentry is initialised. */
    public static final c4_2 c = new c4_2();

    /** The options of the current hub. */
    public volatile SentryOptions A = Sentry.getCurrentHub().getOptions();

    private c4_2() {
    }

    /** The current hub. */
    public static c4_2 c() {
        return c;
    }

    /** Reports the error (captureException). */
    public static void a(Throwable error) {
        Sentry.captureException(error);
    }

    /** Adds an extra value to later reports (setExtra). */
    public static void j(String key, String value) {
        Sentry.setExtra(key, value);
    }

    /** The span running on the current scope, or null when there is none (getSpan). */
    public static g1 d() {
        ISpan span = Sentry.getSpan();
        return span == null ? null : new g1(span);
    }

    /** Changes the current scope, for example to set the user (configureScope). */
    public final void q(ScopeCallback callback) {
        Sentry.configureScope(callback);
    }
}
