/*
 * Typed arguments for the POI details screen, read from a navigation Bundle in which poiId,
 * mapType and allowEdit are all required. fromBundle fills the values map and the getters unbox
 * from it.
 */
package app.dispatch.ui;

import android.os.Bundle;

import java.util.HashMap;

public final class PoiDetailsFragmentArgs {
    public final HashMap values = new HashMap();

    public static PoiDetailsFragmentArgs fromBundle(Bundle bundle) {
        PoiDetailsFragmentArgs destinationArgs = new PoiDetailsFragmentArgs();
        // The class loader is set before any read, so the Bundle unparcels its contents with this
        // class's loader.
        bundle.setClassLoader(PoiDetailsFragmentArgs.class.getClassLoader());
        // Keys are checked in the order poiId, mapType, allowEdit; the first missing key throws,
        // with its name in the message.
        if (!bundle.containsKey("poiId")) {
            throw new IllegalArgumentException("Required argument \"poiId\" is missing and does not have an android:defaultValue");
        }
        destinationArgs.values.put("poiId", Long.valueOf(bundle.getLong("poiId")));
        if (!bundle.containsKey("mapType")) {
            throw new IllegalArgumentException("Required argument \"mapType\" is missing and does not have an android:defaultValue");
        }
        destinationArgs.values.put("mapType", Integer.valueOf(bundle.getInt("mapType")));
        if (!bundle.containsKey("allowEdit")) {
            throw new IllegalArgumentException("Required argument \"allowEdit\" is missing and does not have an android:defaultValue");
        }
        destinationArgs.values.put("allowEdit", Boolean.valueOf(bundle.getBoolean("allowEdit")));
        return destinationArgs;
    }

    public final boolean getAllowEdit() {
        // Unboxing a missing entry throws NullPointerException; only fromBundle fills the map, so
        // an instance made with the constructor has no values.
        return (Boolean) this.values.get("allowEdit");
    }

    public final int getMapType() {
        return (Integer) this.values.get("mapType");
    }

    public final long getPoiId() {
        return (Long) this.values.get("poiId");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PoiDetailsFragmentArgs that = (PoiDetailsFragmentArgs) object;
        if (this.values.containsKey("poiId") != that.values.containsKey("poiId") || getPoiId() != that.getPoiId() || this.values.containsKey("mapType") != that.values.containsKey("mapType") || getMapType() != that.getMapType() || this.values.containsKey("allowEdit") != that.values.containsKey("allowEdit") || getAllowEdit() != that.getAllowEdit()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: poiId 5, mapType 1, allowEdit true gives (5 + 31) * 31 = 1116, plus 1 is 1117,
        // times 31 is 34627, plus 1 is 34628; the long is folded by XORing its high and low 32
        // bits.
        return ((((((int) (getPoiId() ^ (getPoiId() >>> 32))) + 31) * 31) + getMapType()) * 31) + (getAllowEdit() ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "PoiDetailsFragmentArgs{poiId=" + getPoiId() + ", mapType=" + getMapType() + ", allowEdit=" + getAllowEdit() + "}";
    }
}
