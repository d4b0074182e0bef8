// Stands in for Play services' fused location calls: the "last location" call answers with the newest fix LocationManager has.
package app.locationcalls;

import app.services.CurrentLocationCall;

public final class LocationCalls {
    private LocationCalls() {
    }

    /** The last known location: the newest last-known fix over the device's providers, or null. */
    public static final CurrentLocationCall LAST_LOCATION = new CurrentLocationCall(null, null);
}
