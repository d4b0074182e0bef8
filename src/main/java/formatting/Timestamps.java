package formatting;

import app.alerts.DateUtils2;

/** Epoch-second times as readable text for logs and toString. */
public final class Timestamps {
    private Timestamps() {
    }

    /** "yyyy-MM-dd HH:mm:ss" in UTC, or "null" when there is no time. */
    public static String format(Long seconds) {
        return seconds == null ? "null" : DateUtils2.formatTimestamp(seconds, DateUtils2.UTC);
    }
}
