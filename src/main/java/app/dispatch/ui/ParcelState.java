/*
 * Parcelable holding a code, an optional count and a label, written and read in the same field
 * order.
 */
package app.dispatch.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalsator.meltavan.ui.dashboard.ParcelCreator;

public final class ParcelState implements Parcelable {
    public static final Creator<ParcelState> CREATOR = new ParcelCreator(2);

    public final int code;
    public final Integer count;
    public final String label;
    @Override
    public final int describeContents() {
        return 0;
    }

    public ParcelState(int code, Integer count, String label) {
        this.code = code;
        this.count = count;
        this.label = label;
    }

    /**
     * The layout is the int code, a presence byte, the count only when present, then the label.
     * For example, code 7 with a null count writes 7, 0, label, and code 7 with count 5 writes 7,
     * 1, 5, label.
     */
    @Override public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(code);
        if (count == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(count);
        }
        parcel.writeString(label);
    }

    /**
     * Must read in exactly the write order, or the later fields are misread.
     */
    public ParcelState(Parcel parcel) {
        code = parcel.readInt();
        if (parcel.readByte() == 0) {
            count = null;
        } else {
            count = parcel.readInt();
        }
        label = parcel.readString();
    }
}
