// Stands in for the Maps client's proxy to the renderer's projection (IProjectionDelegate): 1 screen point to map point, 2 map point to screen point, 3 the visible region.
package app.mapsbinder;

import android.os.IBinder;
import android.os.RemoteException;

import app.binder.RemoteProxy;

public final class ProjectionDelegate extends RemoteProxy {
    public ProjectionDelegate(IBinder projection) throws RemoteException {
        super(projection, projection.getInterfaceDescriptor());
    }
}
