// Stands in for Sentry's SentryOptions under its shortened name; the served options do the work.
package io.sentry;

public class v5_2 extends SentryOptions {
    /** The options' logger, with the short-named members its callers use. */
    @Override
    public Logger getLogger() {
        return Logger.of(super.getLogger());
    }

    /** The DSN's public key: the user part of the DSN's URI (as Dsn parses it), or null without a DSN. */
    public String getDsnPublicKey() {
        String dsn = getDsn();
        if (dsn == null || dsn.isEmpty()) {
            return null;
        }
        String userInfo = java.net.URI.create(dsn).getUserInfo();
        if (userInfo == null || userInfo.isEmpty()) {
            throw new IllegalArgumentException("Invalid DSN: No public key provided.");
        }
        return userInfo.split(":", -1)[0];
    }

    /** Sentry's ILogger with its short names: k logs a message, f a message with its throwable. */
    public interface Logger extends ILogger {
        default void k(SentryLevel level, String message, Object... args) {
            log(level, message, args);
        }

        default void f(SentryLevel level, String message, Throwable throwable) {
            log(level, message, throwable);
        }

        /** The logger itself when it already has the short names, else a view that hands on to it. */
        static Logger of(ILogger logger) {
            if (logger instanceof Logger) {
                return (Logger) logger;
            }
            return new Logger() {
                @Override
                public void log(SentryLevel level, String message, Object... args) {
                    logger.log(level, message, args);
                }

                @Override
                public void log(SentryLevel level, String message, Throwable throwable) {
                    logger.log(level, message, throwable);
                }

                @Override
                public void log(SentryLevel level, Throwable throwable, String message, Object... args) {
                    logger.log(level, throwable, message, args);
                }

                @Override
                public boolean isEnabled(SentryLevel level) {
                    return logger.isEnabled(level);
                }
            };
        }
    }
}
