/*
 * Holds a two-part address with an optional map position and turns it into display text,
 * preferring the coordinates when a position is set.
 */
package app.dispatch.ui;

import com.google.android.gms.maps.model.LatLng;

public final class AddressLocation {
    public final String address1;
    public final String address2;
    public LatLng location;

    public AddressLocation(String address1, String address2) {
        this.address1 = address1;
        this.address2 = address2;
    }

    /**
     * Reads the field once; with a position, each coordinate gets six decimals in the default
     * locale, e.g. 40.7128, -74.006 gives "40.712800, -74.006000".
     */
    public final String formatDisplay() {
        LatLng location = this.location;
        if (location == null) {
            return com.bumptech.glide.c_2.b(address1, address2, ", ");
        }
        return String.format("%.6f", location.latitude)
                + ", "
                + String.format("%.6f", location.longitude);
    }

    public AddressLocation(String address1, String address2, LatLng location) {
        this.address1 = address1;
        this.address2 = address2;
        this.location = location;
    }
}
