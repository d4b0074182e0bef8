// Stands in for Sentry 8's IRuntimeManager.IRuntimeManagerCallback under its shortened name (7.22.5 has none): work whose result run returns.
package io.sentry.util.runtime;

public interface a_2 {
    Object run();
}
