/*
 * Forwards preference changes to a PreferenceLiveData. Only a change to the owner's key re-reads
 * that key with the owner's default and passes the result to k.
 */
package app.auth;

import android.content.SharedPreferences;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	public final PreferenceLiveData owner;
	
	public PreferenceChangeListener(PreferenceLiveData x) {
		owner = x;
	}
	
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences prefs, String aKey) {
		PreferenceLiveData o = owner;
		if (o.key.equals(aKey))
			o.k(o.readValue(o.defaultValue, o.key));
	}
}
