// Stands in for the Maps SDK's BitmapDescriptor under another name: a marker icon, as the wrapped bitmap the renderer reads (Marker code 18).
package mapmodel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class MarkerBitmap {
    public final IObjectWrapper a;

    public MarkerBitmap(IObjectWrapper wrapper) {
        if (wrapper == null) {
            throw new NullPointerException("wrapper");
        }
        this.a = wrapper;
    }
}
