/*
 * Mutable set of optional marker changes that is passed to CallerMarker.applyUpdate. Every field
 * starts as null. toString lists all fields except alpha.
 */
package app.alert;

import mapmodel.MarkerBitmap;

import com.google.android.gms.maps.model.LatLng;

public final class MarkerUpdateRequest {
    public LatLng position = null;
    public MarkerBitmap icon = null;
    public CompassDirection side = null;
    public Object tag = null;
    public Float alpha = null;

    @Override
    public final String toString() {
        return "MarkerUpdateRequest{position=" + this.position + ", icon=" + this.icon + ", side=" + this.side + ", tag=" + this.tag + '}';
    }
}
