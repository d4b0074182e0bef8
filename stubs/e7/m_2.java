// Stands in for Play services' connected location client (zzdz) under its shortened name: y asks for location updates for the listener in the holder, completing the task source once registered.
package e7;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationRequest;

public interface m_2 {
    void y(ListenerHolder holder, LocationRequest request, s7.k_2 source);
}
