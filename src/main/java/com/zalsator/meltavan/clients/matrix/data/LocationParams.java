/*
 * The content of a Matrix m.location message.
 */
package com.zalsator.meltavan.clients.matrix.data;

import com.google.android.gms.maps.model.LatLng;

public class LocationParams {
    public String geo_uri;
    public String body;
    public final String msgtype = "m.location";

    public LocationParams() { }

    public LocationParams(LatLng latLng) {
        // One geo URI fills both fields. For example, latitude 51.5 and longitude -0.12 give
        // "geo:51.5,-0.12".
        geo_uri = body = "geo:" + latLng.latitude + "," + latLng.longitude;
    }
}
