// Stands in for Play services' fused location client (a GoogleApi): each call runs at once against the device, the client's Context.
package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LocationClient {
    /** The API the client speaks (LocationServices.API). */
    public static final String API = "LocationServices.API";

    public final Context context;

    public LocationClient(Context context, String api, Api.ApiOptions options, GoogleApi.Settings settings) {
        this.context = context;
    }

    /**
     * Runs the built call (its body d, a RemoteCall taking the client and a TaskCompletionSource)
     * and gives the call's task; a call that throws fails the task.
     */
    public Task execute(int kind, com.google.android.material.bottomsheet.g_2 call) {
        TaskCompletionSource source = new TaskCompletionSource();
        try {
            ((q6.j) call.d).accept(context, source);
        } catch (RuntimeException e) {
            source.trySetException(e);
        }
        return source.getTask();
    }

    /** The device listener each callback was registered with, for removal. */
    private final Map<i7.d_2, LocationListener> listeners = new HashMap<>();

    /**
     * Requests location updates (requestLocationUpdates): every fix the device's enabled providers
     * report is handed to the callback on the looper, as a one-location result.
     */
    @SuppressLint("MissingPermission")
    public Task d(LocationRequest request, i7.d_2 callback, Looper looper) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener listener = listeners.get(callback);
        if (listener == null) {
            listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callback.c(new LocationResult(Collections.singletonList(location)));
                }
            };
            listeners.put(callback, listener);
        }
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, request.r, request.minUpdateDistanceMeters, listener, looper);
        }
        return Tasks.forResult(null);
    }

    /** Stops the updates the callback was registered for (removeLocationUpdates). */
    public Task removeLocationUpdates(i7.d_2 callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
