package app.dispatch.ui;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * A picked place: its coordinates and its address line.
 */
public final class LocationUpdate {
    public final double latitude;
    public final double longitude;
    public final String address;

    public LocationUpdate(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    /**
     * The suggestion as a picked place: its own coordinates, else the first geocoder match of its
     * address lines. Blocks on the geocoder; fails when the address matches nothing.
     */
    public static LocationUpdate of(Context context, AddressLocation suggestion) throws IOException {
        String address = com.bumptech.glide.c_2.b(suggestion.address1, suggestion.address2, ", ");
        if (suggestion.location != null) {
            return new LocationUpdate(suggestion.location.latitude, suggestion.location.longitude, address);
        }
        List<Address> matches = new Geocoder(context, Locale.US).getFromLocationName(address, 1);
        if (matches == null || matches.isEmpty()) {
            throw new IOException("no location for " + address);
        }
        return new LocationUpdate(matches.get(0).getLatitude(), matches.get(0).getLongitude(), address);
    }
}
