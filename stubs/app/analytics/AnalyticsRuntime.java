// Stands in for Firebase Analytics' internal runtime and its leveled logger (not served); the logs hand on to android.util.Log.
package app.analytics;

import android.util.Log;

public class AnalyticsRuntime {
    public final Logger logger = new Logger();

    /** Fails when the logger has not been made yet. */
    public static void checkInitialized(Object logger) {
        if (logger == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** One log per level; the flagged and alternate variants of a level tag their lines apart. */
    public static final class Logger {
        public final Level levelOneLog = new Level(Log.ERROR, "");
        public final Level levelTwoFlaggedLog = new Level(Log.ERROR, "service: ");
        public final Level levelTwoDefaultLog = new Level(Log.ERROR, "");
        public final Level levelTwoAlternateLog = new Level(Log.ERROR, "internal: ");
        public final Level levelFourLog = new Level(Log.WARN, "");
        public final Level levelFiveFlaggedLog = new Level(Log.WARN, "service: ");
        public final Level levelFiveDefaultLog = new Level(Log.WARN, "");
        public final Level levelFiveAlternateLog = new Level(Log.WARN, "internal: ");
        public final Level defaultLog = new Level(Log.INFO, "");
    }

    /** Writes a message with up to three values at one priority. */
    public static final class Level {
        private final int priority;
        private final String prefix;

        Level(int priority, String prefix) {
            this.priority = priority;
            this.prefix = prefix;
        }

        public void log(String message) {
            Log.println(priority, "FA", prefix + message);
        }

        public void logValue(Object value, String message) {
            log(message + ": " + value);
        }

        public void logPair(String message, Object first, Object second) {
            log(message + ": " + first + ", " + second);
        }

        public void logTriple(String message, Object first, Object second, Object third) {
            log(message + ": " + first + ", " + second + ", " + third);
        }
    }
}
