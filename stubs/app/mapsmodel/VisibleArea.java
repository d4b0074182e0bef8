// Stands in for the Maps SDK's VisibleRegion under another name: the area the map shows, as a projection call replies with it.
package app.mapsmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class VisibleArea {
    /** The bounds the four corners lie in (south-west, north-east). */
    public final LatLngBounds bounds;
    /** The four corners of the shown area. */
    public LatLng nearLeft, nearRight, farLeft, farRight;

    public VisibleArea(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    /** Reads the reply's four corners (near left, near right, far left, far right), then the bounds' two corners. */
    public static final Parcelable.Creator<VisibleArea> CREATOR = new Parcelable.Creator<VisibleArea>() {
        @Override
        public VisibleArea createFromParcel(Parcel in) {
            LatLng nearLeft = LatLng.CREATOR.createFromParcel(in);
            LatLng nearRight = LatLng.CREATOR.createFromParcel(in);
            LatLng farLeft = LatLng.CREATOR.createFromParcel(in);
            LatLng farRight = LatLng.CREATOR.createFromParcel(in);
            LatLng southwest = LatLng.CREATOR.createFromParcel(in);
            LatLng northeast = LatLng.CREATOR.createFromParcel(in);
            VisibleArea area = new VisibleArea(new LatLngBounds(southwest, northeast));
            area.nearLeft = nearLeft;
            area.nearRight = nearRight;
            area.farLeft = farLeft;
            area.farRight = farRight;
            return area;
        }

        @Override
        public VisibleArea[] newArray(int size) {
            return new VisibleArea[size];
        }
    };
}
