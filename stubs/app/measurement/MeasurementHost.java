// Stands in for Firebase measurement's service host (its logger and component checks); messages go to Android's log under "FA", nothing is sent.
package app.measurement;

import android.util.Log;

public final class MeasurementHost {
    public final Logger logger = new Logger();

    /** A component must exist before it is used. */
    public static void checkActive(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static final class Logger {
        public final Channel warnings = new Channel(Log.WARN);
    }

    /** One level of the logger: each message is written with its origin. */
    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(Object origin, String message) {
            Log.println(priority, "FA", origin == null ? message : message + ": " + origin);
        }
    }
}
