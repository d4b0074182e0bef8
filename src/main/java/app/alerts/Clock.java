package app.alerts;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The app's clock. Every time it reads or takes is whole epoch seconds, whatever a caller names
 * the reading (stored times are compared with now() across callers). Date pickers work in UTC
 * milliseconds at midnight; the picker conversions map those to and from the local day.
 */
public final class Clock {
    public static final TimeZone timeZone = TimeZone.getDefault();
    public static final TimeZone TIME_ZONE = timeZone;
    public static final TimeZone DEFAULT_ZONE = timeZone;

    private Clock() {
    }

    public static long now() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    public static long nowSeconds() {
        return now();
    }

    public static long nowMillis() {
        return now();
    }

    public static long currentTime() {
        return now();
    }

    public static long currentSeconds() {
        return now();
    }

    public static long currentTimeSeconds() {
        return now();
    }

    public static long currentTimeMillis() {
        return now();
    }

    /** Minutes since local midnight, e.g. 90 at 01:30. */
    public static int currentMinutes() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    public static int currentMinuteOfDay() {
        return currentMinutes();
    }

    public static int currentTimeOfDay() {
        return currentMinutes();
    }

    public static CharSequence format(long seconds) {
        return formatTime(seconds);
    }

    public static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(TimeUnit.SECONDS.toMillis(seconds)));
    }

    /** Date and time in the default locale's medium and short styles. */
    public static String formatTime(long seconds) {
        Date date = new Date(TimeUnit.SECONDS.toMillis(seconds));
        return java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT).format(date);
    }

    public static String formatTime(Context context, long seconds) {
        Date date = new Date(TimeUnit.SECONDS.toMillis(seconds));
        return DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
    }

    public static String formatDate(Context context, long seconds) {
        return DateFormat.getDateFormat(context).format(new Date(TimeUnit.SECONDS.toMillis(seconds)));
    }

    /** "5 minutes ago" style text, to the minute. */
    public static String formatRelativeTime(Context context, long seconds) {
        return DateUtils.getRelativeTimeSpanString(TimeUnit.SECONDS.toMillis(seconds), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** A picked date (UTC midnight, in ms) to the seconds at the start of that local day. */
    public static long fromMillis(long pickerMillis) {
        Calendar utc = Calendar.getInstance(DateUtils2.UTC);
        utc.setTimeInMillis(pickerMillis);
        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        return TimeUnit.MILLISECONDS.toSeconds(local.getTimeInMillis());
    }

    public static long fromPickerDate(long pickerMillis) {
        return fromMillis(pickerMillis);
    }

    /** Stored seconds to the picker's UTC midnight (in ms) of the same local day. */
    public static long toPickerDate(long seconds) {
        Calendar local = Calendar.getInstance();
        local.setTimeInMillis(TimeUnit.SECONDS.toMillis(seconds));
        Calendar utc = Calendar.getInstance(DateUtils2.UTC);
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }

    public static long localStartOfDay(long seconds) {
        return toPickerDate(seconds);
    }

    private static Calendar at(long seconds, TimeZone zone) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTimeInMillis(TimeUnit.SECONDS.toMillis(seconds));
        return calendar;
    }

    public static boolean isSameDay(long first, long second, TimeZone zone) {
        Calendar a = at(first, zone);
        Calendar b = at(second, zone);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameYear(long first, long second, TimeZone zone) {
        return at(first, zone).get(Calendar.YEAR) == at(second, zone).get(Calendar.YEAR);
    }

    /** True when the time falls in the current week (of the zone's calendar). */
    public static boolean isThisWeek(long seconds, TimeZone zone) {
        return weekStart(at(seconds, zone)) == weekStart(at(now(), zone));
    }

    private static long weekStart(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isThisMonth(long seconds, TimeZone zone) {
        Calendar a = at(seconds, zone);
        Calendar b = at(now(), zone);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    public static boolean isLastMonth(long seconds, TimeZone zone) {
        Calendar a = at(seconds, zone);
        Calendar b = at(now(), zone);
        b.add(Calendar.MONTH, -1);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }
}
