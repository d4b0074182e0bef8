// Stands in for Play services' availability check under another name: 0 when the device's Play services are present and new enough; the served GoogleApiAvailabilityLight decides.
package playservices;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class PlayServicesAvailability {
    public static final PlayServicesAvailability instance = new PlayServicesAvailability();

    private PlayServicesAvailability() {
    }

    public int checkAvailability(int minimumVersion, Context context) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, minimumVersion);
    }
}
