// Stands in for Play services' ObjectWrapper under another name; hands on to the served com.google.android.gms.dynamic.ObjectWrapper, which the stand-in renderer unwraps.
package app.dynamic;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class WrappedObject implements ObjectHandle {
    private final IBinder binder;

    public WrappedObject(Object value) {
        this.binder = ObjectWrapper.wrap(value).asBinder();
    }

    private WrappedObject(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /** A handle on a binder read from a reply, or null for a null binder. */
    public static ObjectHandle asHandle(IBinder binder) {
        return binder == null ? null : new WrappedObject(binder);
    }

    /** The object a handle carries, or null for a null handle. */
    public static Object unwrap(ObjectHandle handle) {
        return handle == null ? null : ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(handle.asBinder()));
    }
}
