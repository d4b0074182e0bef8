/*
 * Keeps PriorityLiveData's two cached flags in step with the preferences. A change to either flag
 * key re-reads only that flag from the owner's prefs and passes its OR with the other cached flag
 * to k; other keys are ignored.
 */
package app.auth;

import android.content.SharedPreferences;

public final class PriorityPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	public final PriorityLiveData owner;

	public PriorityPrefsListener(PriorityLiveData x) {
		owner = x;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences s, String k) {
		PriorityLiveData o = owner;
		SharedPreferences prefs = o.prefs;
		if ("priorityBlastEnabled".equals(k)) {
			o.priorityBlast = prefs.getBoolean("priorityBlastEnabled", false);
			o.k(o.priorityBlast || o.priorityText);
		} else if ("priorityTextEnabled".equals(k)) {
			o.priorityText = prefs.getBoolean("priorityTextEnabled", false);
			o.k(o.priorityBlast || o.priorityText);
		}
	}
}
