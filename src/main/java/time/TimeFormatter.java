package time;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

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

    private static ZoneId zoneOf(String zone) {
        return zone == null || zone.isEmpty() ? ZoneId.systemDefault() : ZoneId.of(zone);
    }
}
