// Stands in for Play services' LocationSettingsRequest (its constructor is not public): the location requests to check, and whether to always show the dialog and whether BLE is needed.
package settings;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class SettingsRequest {
    public final List<LocationRequest> requests;
    public final boolean alwaysShow;
    public final boolean needBle;

    public SettingsRequest(List<LocationRequest> requests, boolean alwaysShow, boolean needBle) {
        this.requests = requests;
        this.alwaysShow = alwaysShow;
        this.needBle = needBle;
    }
}
