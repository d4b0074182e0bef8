/*
 * Parcelable set of message search criteria: text, optional start and end times in milliseconds,
 * recipient choices, and any-status and any-type flags. hasFilters reports whether any of these
 * narrows the results. writeToParcel flattens the fields in a fixed order, and CREATOR must read
 * them back in that same order.
 */
package app.messaging;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalsator.meltavan.ui.dashboard.ParcelableCreator;

import java.util.ArrayList;
import java.util.Iterator;

import app.coroutines.ListUtils;

public final class MessageFilter implements Parcelable {
    public static final Parcelable.Creator<MessageFilter> CREATOR = new ParcelableCreator(13);
    public boolean anyStatus;
    public boolean anyType;
    public Long endMillis;
    public ArrayList<RecipientItem> recipients;
    public Long startMillis;
    public String text;

    /**
     * Both any-flags default to true, so a new filter has no status or type limit. The int
     * constructor below leaves them false, so hasFilters returns true for such an instance through
     * !anyType.
     */
    public MessageFilter() {
        this.anyStatus = true;
        this.anyType = true;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * A null or empty recipient list counts as having no unselected recipient; for [selected,
     * unselected] the loop returns true at the second entry.
     */
    public final boolean hasUnselectedRecipient() {
        if (ListUtils.isNotEmpty(this.recipients)) {
            Iterator it = this.recipients.iterator();
            while (it.hasNext()) {
                if (!((RecipientItem) it.next()).selected) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when any criterion differs from the default, unfiltered state. */
    public final boolean hasFilters() {
        return !com.bumptech.glide.c_2.u(this.text) || this.startMillis != null || this.endMillis != null || !this.anyType || !this.anyStatus || hasUnselectedRecipient();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Each nullable Long is written as a presence byte, either 1 followed by the value or 0
        // alone; a null start time takes one byte and a set one takes a byte plus a long.
        if (this.startMillis == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(this.startMillis.longValue());
        }
        if (this.endMillis == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(this.endMillis.longValue());
        }
        parcel.writeTypedList(this.recipients);
        parcel.writeString(this.text);
        parcel.writeByte(this.anyStatus ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.anyType ? (byte) 1 : (byte) 0);
    }

    public MessageFilter(int i) {
    }
}
