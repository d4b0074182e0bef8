// Stands in for Play services' LocationSettingsRequest: the location requests to check the device settings for.
package app.locationrequest;

import java.util.List;

public final class SettingsRequest {
    public final List requests;
    public final boolean alwaysShow;
    public final boolean needBle;

    public SettingsRequest(List requests, boolean alwaysShow, boolean needBle) {
        this.requests = requests;
        this.alwaysShow = alwaysShow;
        this.needBle = needBle;
    }
}
