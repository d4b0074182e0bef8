// Stands in for the Maps client's IMarkerDelegate (one marker on the renderer's side) under its shortened name.
package f7;

import app.binder.api.RemoteInterface;

public interface c_2 extends RemoteInterface {
    String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";
}
