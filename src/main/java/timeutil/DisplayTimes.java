package timeutil;

import java.time.LocalDateTime;

import time.TimeFormatter;

/**
 * Times shown in alert notifications: compact in the collapsed view, detailed in the expanded one.
 */
public final class DisplayTimes {

    private DisplayTimes() {
    }

    public static String formatCompact(LocalDateTime dateTime, String zone) {
        return TimeFormatter.formatWithZoneShort(dateTime, zone);
    }

    public static String formatDetailed(LocalDateTime dateTime, String zone) {
        return TimeFormatter.formatWithZone(dateTime, zone);
    }
}
