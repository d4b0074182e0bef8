package app.time;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.format.TextStyle;
import java.util.Locale;

/** Alert times for display: the local date and time in the user's locale, then the zone's short name. */
public final class TimeFormats {

    private TimeFormats() {
    }

    public static String format(LocalDateTime dateTime, String zoneId) {
        String zone = ZoneId.of(zoneId).getDisplayName(TextStyle.SHORT, Locale.getDefault());
        return dateTime.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)) + " " + zone;
    }
}
