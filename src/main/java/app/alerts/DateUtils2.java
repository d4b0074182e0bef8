/*
 * Converts between "yyyy-MM-dd HH:mm:ss" text and epoch seconds in a given time zone, and turns
 * strings into numbers, flags and yes/no values. The parsers return 0 or null when c_2.u rejects
 * the input or parsing fails, and failures are reported to SupportDiagnostics. Each call builds
 * its own SimpleDateFormat, so no formatter state is shared between calls or threads.
 */
package app.alerts;

import app.diagnostics.SupportDiagnostics;

import com.bumptech.glide.c_2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public abstract class DateUtils2 {
    public static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * Returns whole epoch seconds with milliseconds truncated, e.g. "1970-01-01 00:01:05" in UTC
     * gives 65. Rejected, unparseable or null-date input yields 0, which cannot be told apart from
     * the epoch itself.
     */
    public static long parseTimestamp(String text, TimeZone timeZone) {
        if (!c_2.u(text)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            try {
                simpleDateFormat.setTimeZone(timeZone);
                Date date = simpleDateFormat.parse(text);
                if (date != null) {
                    return TimeUnit.MILLISECONDS.toSeconds(date.getTime());
                }
                return 0L;
            } catch (RuntimeException | ParseException e) {
                SupportDiagnostics.logSentryWarning("error parsing date time" + c_2.g(e));
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * Reverses parseTimestamp by scaling seconds to milliseconds, e.g. 65 in UTC formats as
     * "1970-01-01 00:01:05".
     */
    public static String formatTimestamp(long seconds, TimeZone timeZone) {
        long millis = TimeUnit.SECONDS.toMillis(seconds);
        Date date = new Date(millis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(timeZone);
        return simpleDateFormat.format(date);
    }

    public static boolean isTrueString(String text) {
        // Any text that c_2.u accepts counts as true unless it is exactly "0", so "false" and "00"
        // both return true.
        return (c_2.u(text) || text.equals("0")) ? false : true;
    }

    /** True for non-blank text made only of digits. */
    public static boolean isNumeric(String text) {
        return !c_2.u(text) && android.text.TextUtils.isDigitsOnly(text);
    }

    /**
     * Double.valueOf also accepts forms such as "1e3" and surrounding whitespace; malformed text
     * is logged and yields null.
     */
    public static Double toDoubleOrNull(String text) {
        if (!c_2.u(text)) {
            try {
                return Double.valueOf(text);
            } catch (NumberFormatException e) {
                SupportDiagnostics.logThrowable(e);
                return null;
            }
        }
        return null;
    }

    public static Integer toIntOrNull(String text) {
        if (!c_2.u(text)) {
            try {
                return Integer.valueOf(text);
            } catch (NumberFormatException e) {
                SupportDiagnostics.logThrowable(e);
                return null;
            }
        }
        return null;
    }

    public static Boolean parseYesNo(String text) {
        // The constant is the receiver, so a null argument returns null instead of throwing, and
        // text other than yes or no in any case also gives null.
        if ("YES".equalsIgnoreCase(text)) {
            return Boolean.TRUE;
        }
        if ("NO".equalsIgnoreCase(text)) {
            return Boolean.FALSE;
        }
        return null;
    }
}
