// Stands in for Play services' location API version constant; hands on to the served basement's version code.
package app.locationrequest;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class LocationApiConfig {
    private LocationApiConfig() {
    }

    public static final int VERSION = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
}
