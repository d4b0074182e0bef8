package app.binder;

import android.os.IInterface;
import android.os.Parcel;

/** Writes binder arguments into a request parcel, as the maps client's calls need them. */
public final class ParcelHelper {
    /** The class loader parcelables of this client are read with. */
    public static final ClassLoader marker = ParcelHelper.class.getClassLoader();

    private ParcelHelper() {
    }

    /** The stub's binder (a listener the far side calls back), or a null binder for null. */
    public static void writeBinder(Parcel data, IInterface stub) {
        data.writeStrongBinder(stub == null ? null : stub.asBinder());
    }
}
