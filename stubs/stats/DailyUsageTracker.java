// Stands in for Firebase's heartbeat storage under another name: days are kept as "yyyy-MM-dd" (UTC) keys, with a count of active entries under COUNT_KEY.
package stats;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;

public final class DailyUsageTracker {
    public static final Preferences.Key<Long> COUNT_KEY = PreferencesKeys.longKey("fire-count");
    /** The day last stored. */
    public static final Preferences.Key<String> VALUE_KEY = PreferencesKeys.stringKey("last-used-date");

    /** Takes the day out of the entry (a set of days) that holds it; an entry left empty is removed. */
    @SuppressWarnings("unchecked")
    public void applyValue(MutablePreferences preferences, String day) {
        for (java.util.Map.Entry<Preferences.Key<?>, Object> entry : new java.util.HashMap<>(preferences.asMap()).entrySet()) {
            if (entry.getValue() instanceof java.util.Set && ((java.util.Set<?>) entry.getValue()).contains(day)) {
                HashSet<String> days = new HashSet<>((java.util.Set<String>) entry.getValue());
                days.remove(day);
                Preferences.Key<java.util.Set<String>> key = (Preferences.Key<java.util.Set<String>>) entry.getKey();
                if (days.isEmpty()) preferences.remove(key);
                else preferences.set(key, days);
                return;
            }
        }
    }

    /** The day of the time, in UTC: for example 0 gives "1970-01-01". */
    public String dayKey(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
