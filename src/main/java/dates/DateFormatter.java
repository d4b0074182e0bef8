package dates;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.alerts.DateUtils2;
import com.bumptech.glide.c_2;

/**
 * Shows an alert's display time ("yyyy-MM-dd HH:mm:ss" in its own time zone) as the device
 * locale's date or time of day, in that same zone. A missing time shows as an empty text.
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String formatDate(String displayTime, String displayTimeZone) {
        return format(DateFormat.getDateInstance(DateFormat.MEDIUM), displayTime, displayTimeZone);
    }

    public static String formatTimeOfDay(String displayTime, String displayTimeZone) {
        return format(DateFormat.getTimeInstance(DateFormat.SHORT), displayTime, displayTimeZone);
    }

    private static String format(DateFormat format, String displayTime, String displayTimeZone) {
        if (c_2.u(displayTime)) {
            return "";
        }
        // A missing zone reads the time as UTC.
        TimeZone zone = c_2.u(displayTimeZone) ? DateUtils2.UTC : TimeZone.getTimeZone(displayTimeZone);
        format.setTimeZone(zone);
        return format.format(new Date(DateUtils2.parseTimestamp(displayTime, zone) * 1000L));
    }
}
