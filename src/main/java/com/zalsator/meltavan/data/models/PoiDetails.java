/*
 * Bundles a Poi with its PoiType and its attachment list, so the three are parceled, compared and
 * copied together. writeToParcel and the Parcel constructor keep the order poi, type, attachments,
 * and the list is handled as a typed list through PoiAttachment.CREATOR. The copy constructor
 * builds fresh Poi, PoiType and PoiAttachment objects from the source through their own copy
 * constructors.
 */
package com.zalsator.meltavan.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.coroutines.ListUtils;

public class PoiDetails implements Parcelable {

    public List<PoiAttachment> attachments;

    public Poi poi;

    public PoiType type;

    public PoiDetails() {
    }

    public PoiDetails(Parcel in) {
        poi = in.readParcelable(Poi.class.getClassLoader());
        type = in.readParcelable(PoiType.class.getClassLoader());
        // Attachments are rebuilt with PoiAttachment.CREATOR to match writeTypedList. A null list
        // written there comes back as null.
        attachments = in.createTypedArrayList(PoiAttachment.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PoiDetails that = (PoiDetails) o;
        // List equality is ordered and checks each element with PoiAttachment.equals.
        return Objects.equals(poi, that.poi)
                && Objects.equals(type, that.type)
                && Objects.equals(attachments, that.attachments);
    }

    public boolean hasAttachments() {
        return ListUtils.isNotEmpty(attachments);
    }

    @Override
    public int hashCode() {
        return Objects.hash(poi, type, attachments);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(poi, i);
        parcel.writeParcelable(type, i);
        parcel.writeTypedList(attachments);
    }

    public PoiDetails(PoiDetails other) {
        poi = new Poi(other.poi);
        type = new PoiType(other.type);
        // A null attachment list stays null in the copy instead of becoming empty.
        if (other.attachments != null) {
            attachments = new ArrayList<>(other.attachments.size());
            for (PoiAttachment attachment : other.attachments) {
                attachments.add(new PoiAttachment(attachment));
            }
        }
    }

    public static final Parcelable.Creator<PoiDetails> CREATOR = new Parcelable.Creator<PoiDetails>() {
        @Override
        public PoiDetails createFromParcel(Parcel in) {
            return new PoiDetails(in);
        }

        @Override
        public PoiDetails[] newArray(int size) {
            return new PoiDetails[size];
        }
    };
}
