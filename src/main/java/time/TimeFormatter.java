package time;

import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shows an alert's local time together with its time zone, e.g. "May 1, 2024 1:45 PM EDT", or
 * in short form "1:45 PM EDT". A null zone reads as the device zone.
 */
public final class TimeFormatter {
    private static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("MMM d, yyyy h:mm a z", Locale.getDefault());
    private static final DateTimeFormatter SHORT = DateTimeFormatter.ofPattern("h:mm a z", Locale.getDefault());

    private TimeFormatter() {
    }

    public static String formatWithZone(LocalDateTime dateTime, String zone) {
        return FULL.format(dateTime.atZone(zoneOf(zone)));
    }

    public static String formatWithZoneShort(LocalDateTime dateTime, String zone) {
        return SHORT.format(dateTime.atZone(zoneOf(zone)));
    }

    /** The zone id when ZoneId.of knows it, else the device's zone id. */
    public static String knownZoneId(String zone) {
        try {
            ZoneId.of(zone);
            return zone;
        } catch (DateTimeException e) {
            return TimeZone.getDefault().getID();
        }
    }

    private static ZoneId zoneOf(String zone) {
        return zone == null || zone.isEmpty() ? ZoneId.systemDefault() : ZoneId.of(zone);
    }
}
