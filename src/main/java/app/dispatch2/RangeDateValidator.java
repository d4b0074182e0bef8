/*
 * Date-picker validator that accepts dates between two bounds, both of them inclusive, and parcels
 * the bounds as two longs, start first.
 */
package app.dispatch2;

import android.os.Parcel;
import android.os.Parcelable;

import app.support.TaggedParcelCreator;
import com.google.android.material.datepicker.CalendarConstraints;

public final class RangeDateValidator implements CalendarConstraints.DateValidator {
    public static final Parcelable.Creator<RangeDateValidator> CREATOR = new TaggedParcelCreator(11);
    public final long startMillis;
    public final long endMillis;

    public RangeDateValidator(final long startMillis, final long endMillis) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean isValid(final long date) {
        // With start 100 and end 200, both 100 and 200 pass but 99 and 201 do not; if start is
        // greater than end, no date passes.
        return date >= this.startMillis && date <= this.endMillis;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // Written as start then end; the creator has to read them back in that order.
        dest.writeLong(this.startMillis);
        dest.writeLong(this.endMillis);
    }
}
