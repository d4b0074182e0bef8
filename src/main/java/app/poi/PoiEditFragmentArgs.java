/*
 * Holds the edit fragment's mapType navigation argument. It is read from a Bundle into a map, and
 * equality, hashing and text are all based on that value.
 */
package app.poi;

import android.os.Bundle;

import java.util.HashMap;

public final class PoiEditFragmentArgs {
	public final HashMap values = new HashMap();
	public static PoiEditFragmentArgs fromBundle(Bundle bundle) {
		int i;
		PoiEditFragmentArgs poiEditFragmentArgs = new PoiEditFragmentArgs();
		bundle.setClassLoader(PoiEditFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("mapType")) {
			i = bundle.getInt("mapType");
		} else {
			// mapType has no default value, so a Bundle without it is rejected here.
			throw new IllegalArgumentException(
					"Required argument \"mapType\" is missing and does not have an android:defaultValue");
		}
		poiEditFragmentArgs.values.put("mapType", i);
		return poiEditFragmentArgs;
	}
	public final int getMapType() {
		// Unboxing throws if the map has no mapType, as in an instance made with the constructor
		// instead of fromBundle.
		return (Integer)this.values.get("mapType");
	}
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || this.getClass() != object.getClass()) {
			return false;
		}
		PoiEditFragmentArgs poiEditFragmentArgs = (PoiEditFragmentArgs)object;
		if (this.values.containsKey("mapType") != poiEditFragmentArgs.values.containsKey("mapType")) {
			return false;
		}
		return this.getMapType() == poiEditFragmentArgs.getMapType();
	}
	public final int hashCode() {
		// For example, mapType 2 hashes to 31 + 2 = 33.
		return 31 + this.getMapType();
	}
	public final String toString() {
		return "PoiEditFragmentArgs{mapType=" + this.getMapType() + "}";
	}
}
