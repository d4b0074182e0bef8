// Stands in for Play services' location settings client (SettingsClient): runs its calls here, against the device's LocationManager, instead of in Play services.
package locationapi;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomsheet.g_2;

public final class LocationSettingsApi implements Api.AnyClient {
    /** The API the client is made for (LocationServices.API); the stand-in needs no connection to it. */
    public static final String api = "LocationServices.API";

    public final Context context;

    public LocationSettingsApi(Context context, Object api, Api.ApiOptions options, GoogleApi.Settings settings) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Runs the call's body with this client; the task finishes when the body sets its result or failure. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Task submitCall(int kind, g_2 call) {
        TaskCompletionSource source = new TaskCompletionSource();
        try {
            ((RemoteCall) call.d).accept(this, source);
        } catch (Exception e) {
            source.trySetException(e);
        }
        return source.getTask();
    }
}
