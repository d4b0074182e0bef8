/*
 * Carries the arguments for the navigation action from the blank POI screen to POI details. The
 * constructor stores poiId, mapType and allowEdit in a map, a() copies them into a Bundle under
 * the same keys, and b() returns the action id they travel with. The typed getters, equals,
 * hashCode and toString all read back from that same map.
 */
package app.dispatch.ui;

import android.os.Bundle;

import java.util.HashMap;

import org.me.edispatchesapp.R;

public final class PoiBlankToDetailsArgs implements u1.z_2 {
    /**
     * The constructor always fills all three keys, and the getters depend on that: a missing key
     * would make their unboxing throw NullPointerException.
     */
    public final HashMap arguments = new HashMap();

    public PoiBlankToDetailsArgs(boolean allowEdit, long poiId, int mapType) {
        this.arguments.put("poiId", Long.valueOf(poiId));
        this.arguments.put("mapType", Integer.valueOf(mapType));
        this.arguments.put("allowEdit", Boolean.valueOf(allowEdit));
    }

    @Override
    public final Bundle a() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        // Each value is copied only when its key is present, and the Bundle key matches the map
        // key.
        if (hashMap.containsKey("poiId")) {
            bundle.putLong("poiId", ((Long) hashMap.get("poiId")).longValue());
        }
        if (hashMap.containsKey("mapType")) {
            bundle.putInt("mapType", ((Integer) hashMap.get("mapType")).intValue());
        }
        if (hashMap.containsKey("allowEdit")) {
            bundle.putBoolean("allowEdit", ((Boolean) hashMap.get("allowEdit")).booleanValue());
        }
        return bundle;
    }

    @Override
    public final int b() {
        return R.id.action_poiBlankFragment_to_poiDetailsFragment;
    }

    public final boolean getAllowEdit() {
        return ((Boolean) this.arguments.get("allowEdit")).booleanValue();
    }

    public final int getMapType() {
        return ((Integer) this.arguments.get("mapType")).intValue();
    }

    public final long getPoiId() {
        return ((Long) this.arguments.get("poiId")).longValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PoiBlankToDetailsArgs.class != obj.getClass()) {
            return false;
        }
        PoiBlankToDetailsArgs other = (PoiBlankToDetailsArgs) obj;
        // The check compares key presence and then the value for each key in turn. Since the
        // constructor always sets all three keys, in practice only the values decide.
        if (this.arguments.containsKey("poiId") != other.arguments.containsKey("poiId") || getPoiId() != other.getPoiId() || this.arguments.containsKey("mapType") != other.arguments.containsKey("mapType") || getMapType() != other.getMapType() || this.arguments.containsKey("allowEdit") != other.arguments.containsKey("allowEdit") || getAllowEdit() != other.getAllowEdit()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The long poiId is first folded as its high 32 bits XOR its low 32 bits. For example,
        // poiId 5, mapType 1 and allowEdit true give (5+31)*31 = 1116, +1 = 1117, *31 = 34627, +1
        // = 34628, *31 = 1073468, plus the action id.
        return ((((((((int) (getPoiId() ^ (getPoiId() >>> 32))) + 31) * 31) + getMapType()) * 31) + (getAllowEdit() ? 1 : 0)) * 31) + R.id.action_poiBlankFragment_to_poiDetailsFragment;
    }

    @Override
    public final String toString() {
        return "ActionPoiBlankFragmentToPoiDetailsFragment(actionId=2131427484){poiId=" + getPoiId() + ", mapType=" + getMapType() + ", allowEdit=" + getAllowEdit() + "}";
    }
}
