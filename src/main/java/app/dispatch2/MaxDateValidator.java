/*
 * Date-picker validator that accepts any date value at or below a fixed maximum and parcels that
 * maximum as a single long.
 */
package app.dispatch2;

import android.os.Parcel;
import android.os.Parcelable;

import app.support.TaggedParcelCreator;
import com.google.android.material.datepicker.CalendarConstraints;

public final class MaxDateValidator implements CalendarConstraints.DateValidator {
    public static final Parcelable.Creator<MaxDateValidator> CREATOR = new TaggedParcelCreator(12);
    public final long maxMillis;

    public MaxDateValidator(final long maxMillis) {
        this.maxMillis = maxMillis;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean isValid(final long date) {
        // The bound is inclusive: a date equal to maxMillis is valid, and one a single unit later
        // is not.
        return date <= this.maxMillis;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // The only parcelled field; the creator has to read one long back.
        dest.writeLong(this.maxMillis);
    }
}
