package app.functions;

import app.dispatch.ui.LocationUpdate;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

/**
 * One step of a pipeline; kind picks it. Kind 1 turns a fetched place into its coordinates; kind 21
 * into the location update of its coordinates and address.
 */
public final class StageFunction implements Mapper {
    public final int kind;

    public StageFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 1:
                return ((Place) value).getLatLng();
            case 21:
            default: {
                Place place = (Place) value;
                LatLng latLng = place.getLatLng();
                return new LocationUpdate(latLng.latitude, latLng.longitude, place.getAddress());
            }
        }
    }
}
