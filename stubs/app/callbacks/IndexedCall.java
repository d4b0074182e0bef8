// Stands in for Play services' location RemoteCalls under one name, the kind choosing the call: 9 checks the location settings against the device's LocationManager.
package app.callbacks;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.locationrequest.SettingsResponse;
import app.locationrequest.SettingsStates;

public final class IndexedCall implements q6.j {
    public final Object request;
    public final int kind;

    public IndexedCall(Object request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    /** client is the client's Context; the task gets which providers are enabled. */
    @Override
    public void accept(Object client, Object completion) {
        switch (kind) {
            case 9:
            default: {
                LocationManager manager = (LocationManager) ((Context) client).getSystemService(Context.LOCATION_SERVICE);
                boolean gps = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean network = manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                ((TaskCompletionSource) completion).trySetResult(new SettingsResponse(new SettingsStates(gps, network)));
            }
        }
    }
}
