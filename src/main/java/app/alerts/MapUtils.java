/*
 * Location helpers for alert maps: great-circle distance between two points, address lookup
 * through the Android Geocoder, checks for an installed map app, coordinate validation and a
 * square bounds box around a point. Geocoding and package lookups log or swallow their failures
 * and report them as null or false rather than throwing. The static block fills the timing
 * constants once, at class load.
 */
package app.alerts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;

import app.diagnostics.SupportDiagnostics;
import app.dialogs.MessageDialogs;
import app.common.ExceptionUtils;

import com.bumptech.glide.c_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class MapUtils {
    public static final int NONE_FLAG;
    /**
     * Set in the static block from TimeUnit: 60 s gives 60000 ms and 15 s gives 15000 ms.
     */
    public static final long ONE_MINUTE_MILLIS;
    public static final long FIFTEEN_SECONDS_MILLIS;

    static {
        NONE_FLAG = 0;
        TimeUnit unit = TimeUnit.SECONDS;
        ONE_MINUTE_MILLIS = unit.toMillis(60L);
        FIFTEEN_SECONDS_MILLIS = unit.toMillis(15L);
    }

    // Haversine distance in meters.
    public static double distanceMeters(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lng1 = Math.toRadians(from.longitude);
        double lat2 = Math.toRadians(to.latitude);
        double lng2 = Math.toRadians(to.longitude);
        // Haversine terms: the sines of half the latitude and longitude differences, in radians.
        double sin = Math.sin((lat1 - lat2) * 0.5d);
        double sin2 = Math.sin((lng1 - lng2) * 0.5d);
        // The result is 2R·asin(sqrt(h)) with R = 6371009 m, the mean Earth radius; points one
        // degree of latitude apart give about 111195 m.
        return Math.asin(Math.sqrt((Math.cos(lat2) * (Math.cos(lat1) * (sin2 * sin2))) + (sin * sin))) * 2.0d * 6371009.0d;
    }

    public static LatLng geocodeAddress(Context context, String location) {
        LatLng latLng = null;
        Geocoder geocoder = new Geocoder(context);
        List<Address> list;
        try {
            // getFromLocationName runs synchronously, and at most one match is requested.
            list = geocoder.getFromLocationName(location, 1);
        } catch (RuntimeException | IOException e) {
            SupportDiagnostics.logSentryWarning("[map] Unable to geocode location: " + c_2.g(e));
            // A failed lookup falls through to the null-response warning below as well, so it is
            // logged twice.
            list = null;
        }
        try {
            if (list == null || list.isEmpty()) {
                SupportDiagnostics.logSentryWarning("Unable to geocode location, null response: " + location);
            } else if (list.get(0).hasLatitude() && list.get(0).hasLongitude()) {
                latLng = new LatLng(list.get(0).getLatitude(), list.get(0).getLongitude());
            } else {
                SupportDiagnostics.logSentryWarning("Unable to geocode location");
            }
        } catch (RuntimeException e) {
            ExceptionUtils.logError(e, new StringBuilder("There was an error finding the alert map: "));
        }
        return latLng;
    }

    public static boolean isGoogleMapsInstalled(Context context) {
        try {
            // getApplicationInfo throws NameNotFoundException when the Maps package is absent,
            // which is caught and gives false.
            context.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            // Being installed is not enough: a navigation intent bound to that package must also
            // resolve to an activity.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("google.navigation:q=0,0"));
            intent.setPackage("com.google.android.apps.maps");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException | IllegalStateException e) {
            return false;
        }
    }

    public static boolean isValidLatLng(Double latitude, Double longitude) {
        if (latitude != null && longitude != null) {
            // Exactly 0,0 is rejected although it lies in range; otherwise latitude must be within
            // [-90, 90] and longitude within [-180, 180], bounds included.
            if (latitude.doubleValue() == 0.0d && longitude.doubleValue() == 0.0d) {
                return false;
            }
            if (!(latitude.doubleValue() < -90.0d) && !(latitude.doubleValue() > 90.0d) && longitude.doubleValue() >= -180.0d && longitude.doubleValue() <= 180.0d) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean hasMapApp(Context context) {
        boolean isGoogleMapsInstalled = isGoogleMapsInstalled(context);
        if (!isGoogleMapsInstalled) {
            // Falls back to any app that handles a generic geo: URI; if resolving throws, the
            // false found so far is returned.
            Uri uri = Uri.parse("geo:0,0");
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            try {
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    isGoogleMapsInstalled = true;
                }
            } catch (Exception e) {
                return isGoogleMapsInstalled;
            }
        }
        return isGoogleMapsInstalled;
    }

    public static LatLngBounds boundsAround(LatLng latLng, double radius) {
        // Corners lie radius·√2 from the centre at bearings 225 (south-west) and 45 (north-east),
        // the order LatLngBounds expects, so each half-side is about radius; radius 1000 puts each
        // corner about 1414.2 away.
        double halfDiagonal = Math.sqrt(2.0d) * radius;
        return new LatLngBounds(MessageDialogs.computeOffset(latLng, halfDiagonal, 225.0d), MessageDialogs.computeOffset(latLng, halfDiagonal, 45.0d));
    }
}
