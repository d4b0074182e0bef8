/*
 * An Android Parcelable.Creator that rebuilds PoiNewAttachment objects and sized arrays from saved
 * state. The kind is fixed at construction and checked on every read.
 */
package com.zalsator.meltavan.ui.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalsator.meltavan.ui.map.edit.PoiNewAttachment;

/**
 * Reads attachments kept in saved state, by kind: 12 a new POI attachment.
 */
public final class AttachmentCreator implements Parcelable.Creator<PoiNewAttachment> {
    public final int kind;

    public AttachmentCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public PoiNewAttachment createFromParcel(Parcel in) {
        // Any kind but 12 throws, so a creator built with another kind fails at its first read
        // instead of returning the wrong object.
        if (kind != 12) {
            throw new IllegalStateException("Unknown parcel kind " + kind);
        }
        return new PoiNewAttachment(in);
    }

    @Override
    public PoiNewAttachment[] newArray(int size) {
        return new PoiNewAttachment[size];
    }
}
