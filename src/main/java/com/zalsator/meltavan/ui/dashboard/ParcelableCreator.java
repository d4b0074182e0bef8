package com.zalsator.meltavan.ui.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import app.messaging.MessageFilter;
import app.messaging.RecipientItem;
import app.poi.PoiEditState;

/**
 * Reads edit and filter states kept in saved state, by kind: 10 a POI being edited, 13 the message
 * filter. Fields are read in the order the class's writeToParcel writes them.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 10:
                return new PoiEditState(in);
            case 13: {
                // The int constructor leaves both flags false; they are read back below.
                MessageFilter filter = new MessageFilter(0);
                filter.startMillis = in.readByte() == 0 ? null : in.readLong();
                filter.endMillis = in.readByte() == 0 ? null : in.readLong();
                filter.recipients = in.createTypedArrayList(RecipientItem.CREATOR);
                filter.text = in.readString();
                filter.anyStatus = in.readByte() != 0;
                filter.anyType = in.readByte() != 0;
                return filter;
            }
            default:
                throw new IllegalStateException("Unknown parcel kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 10 ? new PoiEditState[size] : new MessageFilter[size];
    }
}
