package app.time;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.util.Date;

/**
 * Chat times: a chat item's time of day (items keep whole seconds, as ChatItem.getTime), or how
 * long ago a stored event's epoch milliseconds were.
 */
public final class TimeFormat {

    private TimeFormat() {
    }

    public static String formatTime(long seconds) {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(seconds * 1000L));
    }

    public static String formatRelative(Context context, long millis) {
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
