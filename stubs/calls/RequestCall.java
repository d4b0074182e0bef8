// Stands in for Play services' location call bodies under another name: kind 9 checks the location settings of a request against the device's providers.
package calls;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

import locationapi.LocationSettingsApi;
import settings.SettingsRequest;
import settings.SettingsResponse;

@SuppressWarnings("rawtypes")
public final class RequestCall implements RemoteCall {
    final Object request;
    final int kind;

    public RequestCall(Object request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object client, Object result) {
        TaskCompletionSource source = (TaskCompletionSource) result;
        switch (kind) {
            case 9: {
                // A provider is present when the device has it, usable when it is also turned on;
                // the request's own location requests do not change the answer.
                SettingsRequest settingsRequest = (SettingsRequest) request;
                Context context = ((LocationSettingsApi) client).context;
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (manager == null) {
                    source.setResult(new SettingsResponse(new SettingsResponse.States(false, false, false, false, false, false)));
                    return;
                }
                boolean gpsPresent = manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
                boolean networkPresent = manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
                boolean gpsUsable = gpsPresent && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean networkUsable = networkPresent && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean blePresent = settingsRequest.needBle && context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
                source.setResult(new SettingsResponse(new SettingsResponse.States(gpsPresent, gpsUsable, networkPresent, networkUsable, blePresent, blePresent)));
                return;
            }
            default:
                source.setException(new UnsupportedOperationException("call kind " + kind));
        }
    }
}
