package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.i0_2;

import app.prefs.DefaultPreferences;

/**
 * For notifying any interested parties when the value of a key has changed in a {@link SharedPreferences} file.
 * <p>
 * Variants defined by overloaded constructors:
 * <ul>
 * <li>Reference Preferences without the use of a {@link Context}
 * <li>Reference {@link #defaultValue} (or one of its subclasses) through a general {@link Object} reference.
 */
public final class PreferenceLiveData extends i0_2 {
	/**
	 * Kept in a field because SharedPreferences holds change listeners only weakly.
	 */
	public final PreferenceChangeListener listener = new PreferenceChangeListener(this);
	public final SharedPreferences prefs;
	public final String key;
	/**
	 * Must be a Boolean when type is 0 and a Long otherwise; a mismatch throws ClassCastException
	 * on read.
	 */
	public final Object defaultValue;
	/**
	 * Controls which operation to use.
	 * <ul>
	 * <li>0= get a Boolean
	 * <li>otherwise= get a Long
	 */
	public int type;
	
	public PreferenceLiveData(SharedPreferences preferences, String aKey, Object value, int mode) {
		this(preferences, aKey, value);
		type = mode;
	}
	
	public PreferenceLiveData(Context context, String aKey, Boolean value) {
		this(DefaultPreferences.get(context), aKey, value);
		type = 0;
	}
	
	/**
	 * Leaves type at 0, so this form reads a Boolean.
	 */
	public PreferenceLiveData(SharedPreferences preferences, String aKey, Object value) {
		prefs = preferences;
		key = aKey;
		defaultValue = value;
	}
	
	@Override
	public final void onActive() {
		String key = this.key;
		// The current value is read before the listener is registered.
		k(readValue(defaultValue, key));
		prefs.registerOnSharedPreferenceChangeListener(listener);
	}
	
	@Override
	public final void onInactive() {
		prefs.unregisterOnSharedPreferenceChangeListener(listener);
	}
	
	public final Object readValue(Object value, String key) {
		switch (type) {
			case 0: {
				Boolean value2 = (Boolean)value;
				// A null default throws when it is unboxed here.
				return prefs.getBoolean(key, value2);
			}
			default: {
				Long value2 = (Long)value;
				return prefs.getLong(key, value2);
			}
		}
	}
}
