package app.navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import org.me.edispatchesapp.R;

/** From the POI editor to its address editor; the action carries no arguments. */
public final class PoiEditDirections implements NavDirections {
    @Override
    public int getActionId() {
        return R.id.action_poiEditFragment_to_poiEditAddressFragment;
    }

    @Override
    public Bundle getArguments() {
        return new Bundle();
    }
}
