package app.dialogs;

import com.google.android.gms.maps.model.LatLng;

/**
 * Map geometry on a spherical earth.
 */
public final class MessageDialogs {
    /** The earth's mean radius in metres. */
    public static final double EARTH_RADIUS = 6371009.0d;

    private MessageDialogs() {
    }

    /**
     * The point reached by going the distance (metres) from the start along the heading (degrees
     * clockwise from north), on a great circle.
     */
    public static LatLng computeOffset(LatLng from, double distance, double heading) {
        double angle = distance / EARTH_RADIUS;
        double bearing = Math.toRadians(heading);
        double fromLat = Math.toRadians(from.latitude);
        double fromLng = Math.toRadians(from.longitude);
        double cosAngle = Math.cos(angle);
        double sinAngle = Math.sin(angle);
        double sinFromLat = Math.sin(fromLat);
        double cosFromLat = Math.cos(fromLat);
        double sinLat = cosAngle * sinFromLat + sinAngle * cosFromLat * Math.cos(bearing);
        double dLng = Math.atan2(sinAngle * cosFromLat * Math.sin(bearing), cosAngle - sinFromLat * sinLat);
        return new LatLng(Math.toDegrees(Math.asin(sinLat)), Math.toDegrees(fromLng + dLng));
    }
}
