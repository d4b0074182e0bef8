// Stands in for the client proxy of Play services' cancel token (ICancelToken.Stub.Proxy) under another name: code 2 cancels, one-way.
package app.gmsbase;

import android.os.IBinder;
import android.os.RemoteException;

import app.binder.RemoteProxy;

public final class CancelCallbackProxy extends RemoteProxy implements CancelCallback {
    public CancelCallbackProxy(IBinder token) throws RemoteException {
        super(token, token.getInterfaceDescriptor());
    }
}
