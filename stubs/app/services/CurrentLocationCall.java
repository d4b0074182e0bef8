// Stands in for the fused location client's "current location" call (a RemoteCall run by the client): the device's answer is the newest fix Android's LocationManager has.
package app.services;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CurrentLocationCall implements q6.j {
    public final Object request;
    public final CancellationToken cancellationToken;

    public CurrentLocationCall(Object request, CancellationToken cancellationToken) {
        this.request = request;
        this.cancellationToken = cancellationToken;
    }

    /**
     * client is the client's Context; the task gets the newest last-known location over all of
     * LocationManager's providers, or null when it has none. A cancelled call gives nothing.
     */
    @Override
    public void accept(Object client, Object completion) {
        if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
            return;
        }
        LocationManager manager = (LocationManager) ((Context) client).getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            ((TaskCompletionSource) completion).trySetException(e);
            return;
        }
        ((TaskCompletionSource) completion).trySetResult(newest);
    }
}
