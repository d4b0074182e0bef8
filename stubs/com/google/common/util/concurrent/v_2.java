// Stands in for a shrunk-build helper class that merged Room's placeholder builder, an equality check, WorkManager's input size check and the Play services safe-parcel writer.
package com.google.common.util.concurrent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.work.Data;

import java.util.List;
import java.util.Objects;

public final class v_2 {
    /** Appends count bind placeholders, "?,?,?" for three. */
    public static void d(int count, StringBuilder builder) {
        for (int i = 0; i < count; i++) {
            builder.append('?');
            if (i < count - 1) builder.append(',');
        }
    }

    /** True when both are null or equal. */
    public static boolean g(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Fails when the work input would serialize to more than WorkManager accepts. */
    public static void m(Data data) {
        Data.toByteArrayInternalV1(data);
    }

    /** Starts a safe-parcel object; the returned position is handed to w when the object is done. */
    public static int u(Parcel parcel, int headerId) {
        parcel.writeInt(0xFFFF0000 | headerId);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the size of the object or field begun at start into its header. */
    public static void w(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** The header of a fixed-size field: its id and its size in bytes. */
    public static void y(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    /** A parcelable field; a null value is left out. */
    public static void q(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) return;
        int start = u(parcel, id);
        value.writeToParcel(parcel, flags);
        w(parcel, start);
    }

    /** A list field; a null list is left out. */
    public static void t(Parcel parcel, List<?> list, int id) {
        if (list == null) return;
        int start = u(parcel, id);
        parcel.writeList(list);
        w(parcel, start);
    }
}
