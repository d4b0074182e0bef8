// Stands in for the Maps client's ObjectWrapper under its shortened name; hands on to Play services' own ObjectWrapper.
package y6;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class b_2 implements a_2 {
    private final IObjectWrapper wrapper;

    /** Wraps a value (a view, a point) so it can be written into a binder call. */
    public b_2(Object value) {
        this(ObjectWrapper.wrap(value));
    }

    private b_2(IObjectWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public IBinder asBinder() {
        return wrapper.asBinder();
    }

    /** The wrapper a binder call carried; null for a null binder. */
    public static a_2 H(IBinder binder) {
        return binder == null ? null : new b_2(IObjectWrapper.Stub.asInterface(binder));
    }

    /** The value inside a wrapper; null for a null wrapper. */
    public static Object I(a_2 wrapper) {
        return wrapper == null ? null : ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(wrapper.asBinder()));
    }
}
