/*
 * Forwards observed value changes to a map fragment, with kind choosing the handler. Kind 0 sets
 * the map type from an Integer, 1 passes a location state, 2 passes a tapped point, and any other
 * kind loads the value as a list of markers.
 */
package app.dispatch.ui;

import androidx.lifecycle.Observer;

import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.ui.map.MapBaseFragment;
import com.zalsator.meltavan.ui.map.MapViewModel;

import java.util.List;

public final class MapObserver implements Observer {
    public final int kind;
    public final MapBaseFragment target;

    public MapObserver(MapBaseFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                target.setMapType((Integer) value);
                return;
            case 1:
                target.onLocationStateChanged((MapViewModel.MyLocationState) value);
                return;
            case 2:
                target.onLocationTapped((LatLng) value);
                return;
            default:
                MapBaseFragment.loadMarkers(target, (List) value);
        }
    }
}
