/*
 * Writes a millisecond duration into a StringBuilder as compact units, largest first: days, hours,
 * minutes, seconds and milliseconds. Any unit whose value is zero is skipped.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class DurationFormat {
    public final static SimpleDateFormat timeFormat;
    public final static StringBuilder buffer;

    static {
        timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ROOT);
        new SimpleDateFormat("MM-dd HH:mm:ss", Locale.ROOT);
        buffer = new StringBuilder(33);
    }

    public static void appendDuration(long duration, final StringBuilder builder) {
        // Zero is the only case that writes "0s". Otherwise a zero seconds part is left out, so
        // 60000 gives "1m".
        if (duration == 0) {
            builder.append("0s");
            return;
        }
        builder.ensureCapacity(builder.length() + 27);

        boolean modified = false;
        // Negative values get a leading minus and are formatted by magnitude, so -1500 gives
        // "-1s500ms".
        if (duration < 0) {
            builder.append("-");
            // Long.MIN_VALUE has no positive counterpart, so Long.MAX_VALUE counts the days, which
            // come out the same for both. The exact remainder is set afterwards, giving
            // "-106751991167d7h12m55s808ms".
            if (duration != Long.MIN_VALUE) {
                duration = -duration;
            } else {
                modified = true;
                duration = Long.MAX_VALUE;
            }
        }

        if (duration >= 1000L * 60 * 60 * 24) {
            // The divisors are int products below Integer.MAX_VALUE (one day is 86400000 ms) and
            // widen to long in the division. For 90061001 the steps give "1d1h1m1s1ms".
            builder.append(duration / (1000 * 60 * 60 * 24));
            builder.append("d");
            duration %= (1000 * 60 * 60 * 24);
        }
        if (modified) {
            // remainder of |Long.MIN_VALUE| after the whole days
            duration = 25975808L;
        }
        if (duration >= 1000L * 60 * 60) {
            builder.append(duration / (1000 * 60 * 60));
            builder.append("h");
            duration %= (1000 * 60 * 60);
        }
        if (duration >= 1000L * 60) {
            builder.append(duration / (1000 * 60));
            builder.append("m");
            duration %= (1000 * 60);
        }
        if (duration >= 1000L) {
            builder.append(duration / 1000);
            builder.append("s");
            duration %= 1000;
        }
        if (duration > 0) {
            builder.append(duration);
            builder.append("ms");
        }
    }
}
