/*
 * Carries the navigation action from the settings map screen to the detail-mode screen, together
 * with its one required "type" argument, for a NavController to use. The constructor stores the
 * argument in a raw map, and getArguments turns it into a Bundle. getActionId names the graph
 * action, and the equality, hash and string methods all read the same map entry.
 */
package com.zalsator.meltavan.ui.settings;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import org.me.edispatchesapp.R;

public final class ActionSettingsMapFragmentToSettingsDetailModeFragment implements NavDirections {
	/**
	 * Raw map keyed by argument name; only the constructor puts anything in it, and only under
	 * "type".
	 */
	public final HashMap arguments = new HashMap();

	@SuppressWarnings("unchecked")
	public ActionSettingsMapFragmentToSettingsDetailModeFragment(@NonNull SettingsDetailModeFragment.Type type) {
		// Null is refused up front, so getType never returns null for an instance built here.
		if (type == null) {
			throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
		}
		this.arguments.put("type", type);
	}

	@NonNull
	@Override
	@SuppressWarnings("unchecked")
	public Bundle getArguments() {
		Bundle __result = new Bundle();
		if (arguments.containsKey("type")) {
			SettingsDetailModeFragment.Type type = (SettingsDetailModeFragment.Type) arguments.get("type");
			// Picks the Bundle write at run time. A Parcelable type or a null value goes through
			// putParcelable; otherwise a Serializable type, which includes any Java enum, goes
			// through putSerializable; any other type throws.
			if (Parcelable.class.isAssignableFrom(SettingsDetailModeFragment.Type.class) || type == null) {
				__result.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
			} else if (Serializable.class.isAssignableFrom(SettingsDetailModeFragment.Type.class)) {
				__result.putSerializable("type", (Serializable) Serializable.class.cast(type));
			} else {
				throw new UnsupportedOperationException(SettingsDetailModeFragment.Type.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
		}
		return __result;
	}

	@Override
	public int getActionId() {
		return R.id.action_settingsMapFragment_to_settingsDetailModeFragment;
	}

	@SuppressWarnings("unchecked")
	@NonNull
	public SettingsDetailModeFragment.Type getType() {
		return (SettingsDetailModeFragment.Type) arguments.get("type");
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		ActionSettingsMapFragmentToSettingsDetailModeFragment that = (ActionSettingsMapFragmentToSettingsDetailModeFragment) object;
		if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
			return false;
		}
		// Compares by value with equals and treats two null types as equal; the action id needs no
		// check, since the class test has already fixed it.
		if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// With a type hash h and action id a, the result is 31 * (31 + h) + a, that is 961 + 31h +
		// a.
		result = 31 * result + (getType() != null ? getType().hashCode() : 0);
		result = 31 * result + getActionId();
		return result;
	}

	@Override
	public String toString() {
		return "ActionSettingsMapFragmentToSettingsDetailModeFragment(actionId=" + getActionId() + "){"
				+ "type=" + getType()
				+ "}";
	}
}
