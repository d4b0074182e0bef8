// Stands in for the Maps SDK's MarkerOptions under its shortened name: q the position, t the icon, u and v the anchor, D the z-index.
package l7;

import com.google.android.gms.maps.model.LatLng;

import mapmodel.MarkerBitmap;

public final class e_2 {
    public LatLng q;
    /** The icon; null draws the default pin. */
    public MarkerBitmap t;
    /** The anchor, as fractions of the icon's width and height (the bottom middle by default). */
    public float u = 0.5f;
    public float v = 1f;
    public float D;
    public boolean visible = true;

    /** Sets the position (position). */
    public e_2 s(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.q = position;
        return this;
    }

    public e_2 setPosition(LatLng position) {
        return s(position);
    }

    public e_2 position(LatLng position) {
        return s(position);
    }
}
