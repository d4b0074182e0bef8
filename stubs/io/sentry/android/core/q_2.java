// Stands in for Sentry's Android logger (io.sentry.android.core.AndroidLogger) under its shortened name:
// writes Sentry's own messages to the Android log from the given priority up (3 is Log.DEBUG).
package io.sentry.android.core;

import android.util.Log;

import io.sentry.ILogger;
import io.sentry.SentryLevel;

public final class q_2 implements ILogger {
    public final int minPriority;

    public q_2(int minPriority) {
        this.minPriority = minPriority;
    }

    @Override
    public void log(SentryLevel level, String message, Object... args) {
        if (isEnabled(level)) {
            Log.println(priority(level), "Sentry", args == null || args.length == 0 ? message : String.format(message, args));
        }
    }

    @Override
    public void log(SentryLevel level, String message, Throwable throwable) {
        if (isEnabled(level)) {
            Log.println(priority(level), "Sentry", message + "\n" + Log.getStackTraceString(throwable));
        }
    }

    @Override
    public void log(SentryLevel level, Throwable throwable, String message, Object... args) {
        log(level, args == null || args.length == 0 ? message : String.format(message, args), throwable);
    }

    @Override
    public boolean isEnabled(SentryLevel level) {
        // This stub drops null levels and those below minPriority, unlike Sentry's AndroidLogger,
        // which reports every level as enabled and leaves filtering by level to the wrapping
        // diagnostic logger.
        return level != null && priority(level) >= minPriority;
    }

    private static int priority(SentryLevel level) {
        switch (level) {
            case DEBUG:
                return Log.DEBUG;
            case INFO:
                return Log.INFO;
            case WARNING:
                return Log.WARN;
            case FATAL:
                return Log.ASSERT;
            default:
                return Log.ERROR;
        }
    }
}
