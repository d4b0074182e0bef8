// Stands in for Sentry's SentryIntegrationPackageStorage under its shortened name: d is the served storage, c checks it for mixed SDK versions.
package io.sentry;

import io.sentry.protocol.SentryPackage;

public final class x4 {
    private static final x4 INSTANCE = new x4();

    public static x4 d() {
        return INSTANCE;
    }

    /** True (each one logged) when a Sentry package of another version than the core SDK's is registered. */
    public boolean c(ILogger logger) {
        boolean mixed = false;
        for (SentryPackage pkg : SentryIntegrationPackageStorage.getInstance().getPackages()) {
            if (pkg.getName().startsWith("maven:io.sentry:") && !BuildConfig.VERSION_NAME.equalsIgnoreCase(pkg.getVersion())) {
                logger.log(SentryLevel.ERROR, "The Sentry SDK has been configured with mixed versions. Expected %s to match core SDK version %s but was %s", pkg.getName(), BuildConfig.VERSION_NAME, pkg.getVersion());
                mixed = true;
            }
        }
        return mixed;
    }
}
