// Stands in for Play services' client version constant under another name: the version the app was built against, from the served library.
package playservices;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class PlayServicesVersion {
    public static final int VERSION_CODE = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    private PlayServicesVersion() {
    }
}
