// Stands in for Play services' fused location client (a GoogleApi): each call runs at once against the device, the client's Context.
package app.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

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
}
