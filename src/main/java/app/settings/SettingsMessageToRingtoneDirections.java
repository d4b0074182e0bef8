/*
 * Describes navigation from the message settings screen to the ringtone screen. It carries an
 * optional organization string in an arguments map that the bundle, equality and hashing all read.
 */
package app.settings;

import android.os.Bundle;

import java.util.HashMap;

import org.me.edispatchesapp.R;

import androidx.navigation.NavDirections;

public final class SettingsMessageToRingtoneDirections implements NavDirections {
	public final HashMap arguments = new HashMap();


	@Override
	public Bundle getArguments() {
		Bundle __outBundle = new Bundle();
		// The organization key is always written, as null when the map lacks it, so the receiving
		// side always finds the key.
		if (this.arguments.containsKey("organization")) {
			__outBundle.putString("organization", (String) this.arguments.get("organization"));
		} else {
			__outBundle.putString("organization", (String) null);
		}
		return __outBundle;
	}

	@Override
	public int getActionId() {
		return R.id.action_settingsMessageFragment_to_settingsRingtoneFragment;
	}

	public String getOrganization() {
		return (String) this.arguments.get("organization");
	}

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object != null && getClass() == object.getClass()) {
			SettingsMessageToRingtoneDirections that = (SettingsMessageToRingtoneDirections) object;
			// Two instances differ if only one holds the key, even when both would read
			// organization as null.
			if (this.arguments.containsKey("organization") != that.arguments.containsKey("organization")) {
				return false;
			}
			if (getOrganization() != null) {
				if (!getOrganization().equals(that.getOrganization())) {
					return false;
				}
			} else if (that.getOrganization() != null) {
				return false;
			}
			return true;
		}
		return false;
	}

	public int hashCode() {
		int result;
		if (getOrganization() != null) {
			result = getOrganization().hashCode();
		} else {
			result = 0;
		}
		// With a null organization the result is (0 + 31) * 31 plus the action id, that is 961
		// plus the id.
		return ((result + 31) * 31) + getActionId();
	}

	public String toString() {
		return "ActionSettingsMessageFragmentToSettingsRingtoneFragment(actionId=" + getActionId() + "){organization=" + getOrganization() + "}";
	}
}
