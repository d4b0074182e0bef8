/*
 * Rebuilds the detail-mode screen's "type" argument from the Bundle it was navigated with and
 * exposes it through getType. fromBundle is the only method that fills the map, and it throws on
 * bad input, so any instance it returns holds a non-null type. The no-argument constructor leaves
 * the map empty, and getType then returns null.
 */
package com.zalsator.meltavan.ui.settings;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;

public final class SettingsDetailModeFragmentArgs {
	public final HashMap arguments;

	public SettingsDetailModeFragmentArgs() {
		arguments = new HashMap();
	}

	@NonNull
	@SuppressWarnings("unchecked")
	public static SettingsDetailModeFragmentArgs fromBundle(@NonNull Bundle bundle) {
		SettingsDetailModeFragmentArgs __result = new SettingsDetailModeFragmentArgs();
		// The class loader is set before any read so that Parcelable or Serializable values of app
		// classes can be unmarshalled from the Bundle.
		bundle.setClassLoader(SettingsDetailModeFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("type")) {
			SettingsDetailModeFragment.Type type;
			// The check is made on the class, not the value, so it only decides whether reading is
			// possible at all; the value itself comes from a plain get and a cast.
			if (Parcelable.class.isAssignableFrom(SettingsDetailModeFragment.Type.class) || Serializable.class.isAssignableFrom(SettingsDetailModeFragment.Type.class)) {
				type = (SettingsDetailModeFragment.Type) bundle.get("type");
			} else {
				throw new UnsupportedOperationException(SettingsDetailModeFragment.Type.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
			// A key that is present with a null value is rejected with IllegalArgumentException,
			// just like a missing key below.
			if (type == null) {
				throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
			}
			__result.arguments.put("type", type);
		} else {
			throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
		}
		return __result;
	}

	@SuppressWarnings("unchecked")
	@NonNull
	public SettingsDetailModeFragment.Type getType() {
		return (SettingsDetailModeFragment.Type) arguments.get("type");
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		SettingsDetailModeFragmentArgs that = (SettingsDetailModeFragmentArgs) object;
		if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
			return false;
		}
		if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// There is no action id to fold in here, so the hash is 31 + h for a type hash h, and 31
		// for a null type.
		result = 31 * result + (getType() != null ? getType().hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "SettingsDetailModeFragmentArgs{"
				+ "type=" + getType()
				+ "}";
	}
}
