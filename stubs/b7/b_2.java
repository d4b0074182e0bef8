// Stands in for Play services' internal binder stub base under its shortened name: hands on to android.os.Binder and IInterface.
package b7;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class b_2 extends Binder implements IInterface {
    /** Which family of interfaces the stub belongs to, as its maker numbers it (3: the Maps client's listeners). */
    public final int family;

    /** The stub answers under this interface token, so queryLocalInterface gives the stub itself. */
    public b_2(String descriptor, int family) {
        this.family = family;
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Binder's own codes (above LAST_CALL_TRANSACTION) go to Binder; when Binder does not take one, or
     * for a call code once the caller's interface token has been checked, F handles it.
     */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return F(code, data, reply);
    }

    /** Handles one call; returns false for a code the stub does not know. */
    public abstract boolean F(int code, Parcel data, Parcel reply) throws RemoteException;
}
