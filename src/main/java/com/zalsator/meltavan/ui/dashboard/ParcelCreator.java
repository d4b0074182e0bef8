/*
 * Rebuilds saved-state objects from a Parcel, using the kind fixed at construction. Kind 0 is read
 * field by field here, while kinds 1 and 2 hand the parcel to their classes' own Parcel
 * constructors.
 */
package com.zalsator.meltavan.ui.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import app.dispatch.ui.MapFilter;
import app.dispatch.ui.ParcelState;
import app.dispatch2.QueuedItem;

/**
 * Reads the filters kept in saved state, by kind: 0 the dashboard filter, 1 the map filter, 2 a
 * parcel state. Fields are read in the order the class's writeToParcel writes them.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 0: {
                DashboardFilter filter = new DashboardFilter();
                // A leading 0 byte means the time was null and no long follows; any other byte is
                // followed by the long.
                filter.startTime = in.readByte() == 0 ? null : in.readLong();
                filter.endTime = in.readByte() == 0 ? null : in.readLong();
                filter.keywords = in.readString();
                filter.isShowingAudio = in.readByte() != 0;
                filter.isShowingCad = in.readByte() != 0;
                filter.isResponseFiltered = in.readByte() != 0;
                // Each element is rebuilt by QueuedItem.CREATOR, so it must have been written in
                // that class's format.
                filter.organizations = in.createTypedArrayList(QueuedItem.CREATOR);
                return filter;
            }
            case 1:
                return new MapFilter(in);
            case 2:
                return new ParcelState(in);
            default:
                throw new IllegalStateException("Unknown parcel kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 0: return new DashboardFilter[size];
            case 1: return new MapFilter[size];
            default: return new ParcelState[size];
        }
    }
}
