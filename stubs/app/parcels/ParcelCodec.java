// Stands in for Play services' binder parcel helper (internal.maps zzc) under another name: nullable parcelables and interfaces in binder calls.
package app.parcels;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCodec {
    private ParcelCodec() {
    }

    /** A leading int says whether a value follows (1) or the argument is null (0). */
    public static void writeParcelable(Parcel data, Parcelable value) {
        if (value == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        }
    }

    public static void writeInterface(Parcel data, IInterface value) {
        data.writeStrongBinder(value == null ? null : value.asBinder());
    }

    /** The value after a leading 1, or null after a 0. */
    public static Object readParcelable(Parcel reply, Parcelable.Creator<?> creator) {
        return reply.readInt() == 0 ? null : creator.createFromParcel(reply);
    }
}
