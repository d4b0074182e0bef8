/*
 * Receives location updates and moves the map fragment's camera according to its current location
 * state. The newest location in each result is stored in the view model before that state is read.
 */
package app.dispatch.ui;

import android.location.Location;

import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.ui.map.MapBaseFragment;
import com.zalsator.meltavan.ui.map.MapViewModel;

import java.util.List;

import i7.d_2;

public final class MyLocationCallback extends d_2 {
    public final MapBaseFragment mapFragment;

    public MyLocationCallback(MapBaseFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

   @Override public final void c(LocationResult locationResult) {
        List locations = locationResult.q;
        int size = locations.size();
        Location location;
        if (size == 0) {
            location = null;
        } else {
            // The last list entry is taken as the newest. An empty result yields null, and the
            // method returns before anything is stored.
            location = (Location) locations.get(size - 1);
        }
        if (location == null) {
            return;
        }

        final MapBaseFragment mapFragment = this.mapFragment;
        // Updates that arrive after the fragment is destroyed are ignored, so nothing is written
        // to its view model.
        if (mapFragment.isDestroyed.get()) {
            return;
        }
        final MapViewModel mapViewModel = mapFragment.mapViewModel;
        if (mapViewModel == null) {
            return;
        }
        mapViewModel.myLocation = location;
        // FOLLOWING moves the camera through the fragment's own helper. MY_LOCATION moves the map
        // directly, but only when the map exists. Any other state only keeps the stored location.
        switch ((MapViewModel.MyLocationState) mapViewModel.locationState.getValue()) {
            case FOLLOWING:
                mapFragment.moveCameraToLocation(location);
                return;
            case MY_LOCATION:
                final LatLng location2 = new LatLng(location.getLatitude(), location.getLongitude());
                q3.e_2 googleMap = mapFragment.googleMap;
                if (googleMap != null) {
                    googleMap.moveCamera(f4_2.h(location2));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
