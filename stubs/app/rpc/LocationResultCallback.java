// Stands in for Play services' LocationCallback as its listener holders notify it.
package app.rpc;

import com.google.android.gms.location.LocationResult;

public interface LocationResultCallback {
    void onLocationResult(LocationResult result);
}
