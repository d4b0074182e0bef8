/*
 * Exposes whether either priority flag is set as one boolean. While active it caches both flags,
 * which default to false, passes their OR to k, and registers a PriorityPrefsListener. Going
 * inactive unregisters that listener.
 */
package app.auth;

import android.content.SharedPreferences;

import androidx.lifecycle.i0_2;

public final class PriorityLiveData extends i0_2 {
	public final PriorityPrefsListener listener = new PriorityPrefsListener(this);
	public final SharedPreferences prefs;
	public boolean priorityBlast = false, priorityText = false;
	
	public PriorityLiveData(SharedPreferences p) {
		prefs = p;
	}
	
	@Override
	public final void onActive() {
		SharedPreferences p = prefs;
		this.priorityBlast = p.getBoolean("priorityBlastEnabled", false);
		this.priorityText = p.getBoolean("priorityTextEnabled", false);
		k(priorityBlast || priorityText);
		p.registerOnSharedPreferenceChangeListener(listener);
	}

	@Override
	public final void onInactive() {
		prefs.unregisterOnSharedPreferenceChangeListener(listener);
	}
}
