package login;

import android.content.Context;

import androidx.preference.Preference;

import app.dispatch2.MultiTypeWrapper;

/**
 * Alert setting switches whose new value is recorded as an analytics user property, by kind: 2 the
 * vibrate-on-alert switch, 3 the auto-playback switch. The preference always keeps the new value.
 */
public final class ContextSummaryProvider implements Preference.OnPreferenceChangeListener {
    public final Context context;
    public final int kind;

    public ContextSummaryProvider(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (kind) {
            case 2:
                MultiTypeWrapper.logEvent(context, "vibrate_on_alert", String.valueOf(newValue));
                return true;
            case 3:
                MultiTypeWrapper.logEvent(context, "auto_playback", String.valueOf(newValue));
                return true;
            default:
                throw new IllegalStateException("Unknown preference kind " + kind);
        }
    }
}
