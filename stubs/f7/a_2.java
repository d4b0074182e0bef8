// Stands in for the Maps client's proxy to a marker delegate under its shortened name: calls go to the renderer under the marker's transaction codes.
package f7;

import android.os.IBinder;
import android.os.RemoteException;

import app.binder.api.BinderInterface;

public final class a_2 extends BinderInterface implements c_2 {
    public a_2(IBinder remote) {
        super(remote, descriptorOf(remote), 0);
    }

    // The renderer names each delegate by its own token; without an answer the interface's name is used.
    private static String descriptorOf(IBinder remote) {
        try {
            String descriptor = remote.getInterfaceDescriptor();
            return descriptor != null ? descriptor : DESCRIPTOR;
        } catch (RemoteException e) {
            return DESCRIPTOR;
        }
    }
}
