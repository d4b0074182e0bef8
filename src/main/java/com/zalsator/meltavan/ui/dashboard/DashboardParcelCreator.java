/*
 * Turns a Parcel in the tagged-field layout into one of three result objects, chosen by the kind
 * fixed at construction. createFromParcel first calls objectEnd to learn where the object stops.
 * It then loops, reading one header int per field, dispatching on the field id and consuming the
 * value through the size-aware helpers. Finally checkEnd demands that the position has landed
 * exactly on that end. The parcel's read position is the only state the helpers share, so each one
 * must leave it just past the field it handled.
 */
package com.zalsator.meltavan.ui.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

import app.rpc.IdListResult;
import app.rpc.PermissionFlags;
import app.rpc.StatusResult;

/**
 * Reads the safe parcels of the location settings exchange, by kind: 20 the settings request, 21
 * its result, 22 the location permission flags. Each reads the object header, then every field by
 * its id, skipping ids it does not know.
 */
public final class DashboardParcelCreator implements Parcelable.Creator {
    /**
     * Picks both the type createFromParcel builds and the array type newArray returns.
     */
    public final int kind;

    public DashboardParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Must come first: it consumes the object header and yields the absolute position where
        // this object's fields stop.
        int end = objectEnd(in);
        switch (kind) {
            case 20: {
                ArrayList items = null;
                boolean active = false;
                boolean visible = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    // The low 16 bits are the field id; the high 16 bits carry the size, which
                    // size decodes.
                    switch (header & 0xFFFF) {
                        case 1: {
                            int size = size(in, header);
                            int start = in.dataPosition();
                            items = in.readArrayList(getClass().getClassLoader());
                            // Jumping to the declared field end keeps the next header aligned,
                            // whatever readArrayList consumed.
                            in.setDataPosition(start + size);
                            break;
                        }
                        case 2: active = readBoolean(in, header); break;
                        case 3: visible = readBoolean(in, header); break;
                        // Unknown ids are passed over by their size, so extra fields from the
                        // writer do not break reading.
                        default: skip(in, header);
                    }
                }
                checkEnd(in, end);
                return new IdListResult(items, active, visible);
            }
            case 21: {
                Status status = null;
                PermissionFlags payload = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (header & 0xFFFF) {
                        case 1: status = (Status) readParcelable(in, header, Status.CREATOR); break;
                        case 2: payload = (PermissionFlags) readParcelable(in, header, PermissionFlags.CREATOR); break;
                        default: skip(in, header);
                    }
                }
                checkEnd(in, end);
                return new StatusResult(status, payload);
            }
            case 22: {
                boolean[] flags = new boolean[6];
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    int id = header & 0xFFFF;
                    // Ids 1 to 6 fill flags[0] to flags[5]; an absent id stays false, and a
                    // repeated id keeps its last value.
                    if (id >= 1 && id <= 6) {
                        flags[id - 1] = readBoolean(in, header);
                    } else {
                        skip(in, header);
                    }
                }
                checkEnd(in, end);
                return new PermissionFlags(flags[0], flags[1], flags[2], flags[3], flags[4], flags[5]);
            }
            default:
                throw new IllegalStateException("Unknown parcel kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 20: return new IdListResult[size];
            case 21: return new StatusResult[size];
            // Every kind other than 20 and 21 gets a PermissionFlags array.
            default: return new PermissionFlags[size];
        }
    }

    /** The size in bytes of the field whose header was just read. */
    private static int size(Parcel in, int header) {
        // A high half of 0xFFFF means the size is in the next int; otherwise the high half is the
        // size, so header 0x00040002 is field 2 with 4 bytes.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : in.readInt();
    }

    private static int objectEnd(Parcel in) {
        int header = in.readInt();
        int size = size(in, header);
        if ((header & 0xFFFF) != 20293) {
            throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        // The size counts from after the header and any extra size int, so the end is measured
        // from here.
        return in.dataPosition() + size;
    }

    private static void checkEnd(Parcel in, int end) {
        if (in.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }

    private static void skip(Parcel in, int header) {
        in.setDataPosition(in.dataPosition() + size(in, header));
    }

    private static boolean readBoolean(Parcel in, int header) {
        int size = size(in, header);
        // A boolean is a full 4-byte int; any other size throws rather than misreading the fields
        // that follow.
        if (size != 4) {
            throw new IllegalArgumentException("Expected size 4 got " + size);
        }
        return in.readInt() != 0;
    }

    private static Object readParcelable(Parcel in, int header, Parcelable.Creator creator) {
        int size = size(in, header);
        int start = in.dataPosition();
        // A zero-size field stands for null, and nothing more is read.
        if (size == 0) return null;
        Object value = creator.createFromParcel(in);
        // As with the list field, the position follows the declared size rather than what the
        // creator read.
        in.setDataPosition(start + size);
        return value;
    }
}
