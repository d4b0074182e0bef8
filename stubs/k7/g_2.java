// Stands in for the Maps client's proxy to the renderer's IMapViewDelegate (the map view's own delegate) under its shortened name.
package k7;

import android.os.IBinder;

import app.binder.RemoteProxy;

public final class g_2 extends RemoteProxy {
    public g_2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
