/*
 * Parcelable pair of a label and an index, written as a string and then an int.
 */
package app.dispatch2;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlaybackItem implements Parcelable {
    public static final Parcelable.Creator<PlaybackItem> CREATOR = new r6.w_2(13);

    public final String label;
    public final int index;

    public PlaybackItem(String label, int index) {
        this.label = label;
        this.index = index;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeInt(index);
    }

    /**
     * Fields must be read back in the order writeToParcel wrote them, string first, or the values
     * are misread.
     */
    public PlaybackItem(Parcel in) {
        label = in.readString();
        index = in.readInt();
    }
}
