/*
 * Parcelable wrapper pairing a PlaybackItem with a mutable autoPlay flag that starts as true for
 * new items.
 */
package app.dispatch2;

import android.os.Parcel;
import android.os.Parcelable;

public final class QueuedItem implements Parcelable {
    public static final Parcelable.Creator<QueuedItem> CREATOR = new r6.w_2(14);

    public final PlaybackItem item;
    public boolean autoPlay;

    public QueuedItem(PlaybackItem item) {
        this.item = item;
        autoPlay = true;
    }

    /**
     * The copy shares the same PlaybackItem instance and copies only the flag.
     */
    public QueuedItem(QueuedItem copy) {
        this.item = copy.item;
        this.autoPlay = copy.autoPlay;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(item, flags);
        // The boolean is stored as a byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte((byte)(autoPlay ? 1 : 0));
    }

    public QueuedItem(Parcel in) {
        item = in.readParcelable(PlaybackItem.class.getClassLoader());
        autoPlay = in.readByte() != 0;
    }
}
