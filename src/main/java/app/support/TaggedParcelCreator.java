package app.support;

import android.os.Parcel;
import android.os.Parcelable;

import app.dispatch2.MaxDateValidator;
import app.dispatch2.RangeDateValidator;

/**
 * Parcel creator for the date validators; kind 11 reads a RangeDateValidator (start, then end)
 * and kind 12 a MaxDateValidator, in the order their writeToParcel wrote them.
 */
public final class TaggedParcelCreator implements Parcelable.Creator {
    public final int kind;

    public TaggedParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (kind) {
            case 11: {
                long start = source.readLong();
                return new RangeDateValidator(start, source.readLong());
            }
            default:
                return new MaxDateValidator(source.readLong());
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 11:
                return new RangeDateValidator[size];
            default:
                return new MaxDateValidator[size];
        }
    }
}
