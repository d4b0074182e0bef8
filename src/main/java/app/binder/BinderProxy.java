package app.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of one of the maps client's binder interfaces: obtainParcel starts a request with
 * the interface token, transact sends it under a code and rethrows the far side's exception.
 */
public class BinderProxy extends RemoteProxy {
    /** Which interface the proxy speaks, as its maker numbers it. */
    public final int kind;

    public BinderProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor);
        this.kind = kind;
    }

    public final Parcel obtainParcel() {
        return obtainData();
    }

    /** Sends the request and waits for the far side; the reply carries no value the callers read. */
    public final void transact(Parcel data, int code) throws RemoteException {
        transactAndReadReply(data, code).recycle();
    }
}
