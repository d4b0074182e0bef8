// Stands in for Play services' parcel helper (internal.maps zzc) under another name: writes an interface argument into a binder call.
package ipc;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelHelper {
    private ParcelHelper() {
    }

    /** The interface's binder, or a null binder for a null argument. */
    public static void writeInterface(Parcel data, IInterface value) {
        data.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
