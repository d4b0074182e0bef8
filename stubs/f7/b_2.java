// Stands in for the Maps client's IMarkerDelegate.Stub (asInterface) under its shortened name.
package f7;

import android.os.IBinder;
import android.os.IInterface;

public final class b_2 {
    private b_2() {
    }

    /** The marker delegate behind the binder: its local object in this process, else a proxy; null for null. */
    public static c_2 H(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(c_2.DESCRIPTOR);
        return local instanceof c_2 ? (c_2) local : new a_2(binder);
    }
}
