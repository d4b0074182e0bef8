// Stands in for Firebase's heartbeat storage under another name: days are kept as "yyyy-MM-dd" (UTC) keys, with a count of active entries under COUNT_KEY.
package stats;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DailyUsageTracker {
    public static final Preferences.Key<Long> COUNT_KEY = PreferencesKeys.longKey("fire-count");

    /** The day of the time, in UTC: for example 0 gives "1970-01-01". */
    public String dayKey(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
