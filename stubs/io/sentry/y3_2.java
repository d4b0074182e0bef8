// Stands in for Sentry's SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForgetFactory under its shortened name: k makes the sender of a directory (create), u checks its path (hasValidPath).
package io.sentry;

public interface y3_2 {
    Object k(z0_2 scopes, v5_2 options);

    static boolean u(String dirPath, ILogger logger) {
        if (dirPath == null || dirPath.isEmpty()) {
            logger.log(SentryLevel.INFO, "No cached dir path is defined in options.");
            return false;
        }
        return true;
    }
}
