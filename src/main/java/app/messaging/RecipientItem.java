package app.messaging;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recipient row of the message filter. A new item starts selected, so adding recipients
 * leaves the filter unfiltered; read is false until the recipient has read the message.
 */
public final class RecipientItem implements Parcelable {
    public static final Parcelable.Creator<RecipientItem> CREATOR = new Parcelable.Creator<RecipientItem>() {
        @Override
        public RecipientItem createFromParcel(Parcel parcel) {
            RecipientItem item = new RecipientItem(new Recipient(parcel.readString(), parcel.readString()));
            item.selected = parcel.readByte() != 0;
            item.read = parcel.readByte() != 0;
            return item;
        }

        @Override
        public RecipientItem[] newArray(int size) {
            return new RecipientItem[size];
        }
    };

    public final Recipient recipient;
    public boolean selected = true;
    public boolean read;

    public RecipientItem(Recipient recipient) {
        this.recipient = recipient;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order createFromParcel reads: id, name, selected, read. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(recipient.firstName);
        parcel.writeString(recipient.lastName);
        parcel.writeByte(selected ? (byte) 1 : (byte) 0);
        parcel.writeByte(read ? (byte) 1 : (byte) 0);
    }
}
