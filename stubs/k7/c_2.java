// Stands in for the Maps client's proxy to the renderer's IUiSettingsDelegate under its shortened name.
package k7;

import android.os.IBinder;
import android.os.RemoteException;

import app.binder.RemoteProxy;

public final class c_2 extends RemoteProxy {
    public c_2(IBinder remote) throws RemoteException {
        super(remote, remote.getInterfaceDescriptor());
    }
}
