/*
 * Navigation directions for the move from the POI details screen to the POI edit screen, carrying
 * one int argument, mapType. The constructor stores it in values, and getArguments copies it into
 * the Bundle that navigation passes to the destination.
 */
package app.dispatch.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

import org.me.edispatchesapp.R;

public final class ActionPoiDetailsToPoiEdit implements NavDirections {
    public final HashMap values = new HashMap();

    public ActionPoiDetailsToPoiEdit(int mapType) {
        this.values.put("mapType", Integer.valueOf(mapType));
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The constructor always puts the key, so the check only matters if values is changed from
        // outside; then the Bundle is left without mapType.
        if (this.values.containsKey("mapType")) {
            bundle.putInt("mapType", ((Integer) this.values.get("mapType")).intValue());
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_poiDetailsFragment_to_poiEditFragment;
    }

    public final int getMapType() {
        return ((Integer) this.values.get("mapType")).intValue();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionPoiDetailsToPoiEdit that = (ActionPoiDetailsToPoiEdit) object;
        // Two instances are equal only when both hold mapType and the two values match.
        if (this.values.containsKey("mapType") != that.values.containsKey("mapType") || getMapType() != that.getMapType()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: mapType 2 gives (2 + 31) * 31 = 1023, plus the constant that toString prints as
        // actionId.
        return ((getMapType() + 31) * 31) + 2131427486;
    }

    @Override
    public final String toString() {
        return "ActionPoiDetailsFragmentToPoiEditFragment(actionId=2131427486){mapType=" + getMapType() + "}";
    }
}
