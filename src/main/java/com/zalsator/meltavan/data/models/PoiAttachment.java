/*
 * File attachment of a point of interest, identified by guiId and linked to its POI through poiId.
 * It serves an attachment list through AttachmentItem, deriving a cached file location, a
 * type-and-size summary, and document or image classification from the type extension. Parcel
 * reading and writing share one field order, and DIFF_CALLBACK lets list diffing match rows by
 * guiId and redraw them when any field changes.
 */
package com.zalsator.meltavan.data.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Formatter;

import androidx.recyclerview.widget.DiffUtil.ItemCallback;

import app.poi.AttachmentItem;
import app.cache.CacheUtils;

import com.bumptech.glide.c_2;

import java.io.File;
import java.util.Objects;

public class PoiAttachment implements Parcelable, AttachmentItem {

    public String guiId;

    public String name;

    public String type;

    public String checksum;

    public long poiId;

    public long byteCount;

    /**
     * Defaults to true for attachments built with the empty constructor; the parcel form stores it
     * as one byte, 1 or 0.
     */
    public boolean isShared = true;

    public PoiAttachment() {
    }

    public PoiAttachment(String guiId,
                         long poiId,
                         String name,
                         String type,
                         String checksum,
                         long byteCount,
                         boolean isShared) {
        this.poiId = poiId;
        this.guiId = guiId;
        this.name = name;
        this.type = type;
        this.checksum = checksum;
        this.byteCount = byteCount;
        this.isShared = isShared;
    }

    /**
     * Field order must mirror writeToParcel exactly, otherwise every later field is read from the
     * wrong offset.
     */
    public PoiAttachment(Parcel in) {
        guiId = in.readString();
        poiId = in.readLong();
        name = in.readString();
        type = in.readString();
        checksum = in.readString();
        byteCount = in.readLong();
        isShared = in.readByte() != 0;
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
        PoiAttachment that = (PoiAttachment) o;
        return poiId == that.poiId
                && byteCount == that.byteCount
                && isShared == that.isShared
                && Objects.equals(guiId, that.guiId)
                && Objects.equals(name, that.name)
                && Objects.equals(type, that.type)
                && Objects.equals(checksum, that.checksum);
    }

    /**
     * Resolves to the CacheUtils cache directory joined with getFileName, e.g. guiId "a1b2" and
     * type "pdf" give the file "a1b2.pdf" there; building the File neither creates nor checks it.
     */
    public File getFile(Context context) {
        File cacheDir = CacheUtils.getCacheDirectory(context);
        return new File(cacheDir, getFileName());
    }

    public String getFileName() {
        return guiId + "." + type;
    }

    @Override
    public String getFileSummary(Context context) {
        // The prefix is the upper-cased type unless c_2.u(type) holds; a byteCount of zero or less
        // yields the prefix alone, otherwise c_2.b receives the prefix, the formatted size and a
        // space, e.g. "pdf" with 2048 bytes passes "PDF" and Formatter's size text.
        String prefix = c_2.u(type) ? "" : type.toUpperCase();
        return byteCount <= 0
                ? prefix
                : c_2.b(prefix, Formatter.formatFileSize(context, byteCount), " ");
    }

    @Override
    public String getId() {
        return guiId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return Objects.hash(guiId, poiId, name, type, checksum, byteCount, isShared);
    }

    @Override
    public boolean isDocument() {
        // Only the pdf extension counts, in any letter case.
        return "pdf".equalsIgnoreCase(type);
    }

    @Override
    public boolean isImage() {
        // Matching here is case-sensitive, so "JPG" is not an image while "PDF" still counts as a
        // document; a null type falls to default and gives false.
        switch (type == null ? "" : type) {
            case "gif":
            case "jpg":
            case "png":
            case "jpeg":
                return true;
            default:
                return false;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(guiId);
        parcel.writeLong(poiId);
        parcel.writeString(name);
        parcel.writeString(type);
        parcel.writeString(checksum);
        parcel.writeLong(byteCount);
        parcel.writeByte((byte) (isShared ? 1 : 0));
    }

    public PoiAttachment(PoiAttachment other) {
        poiId = other.poiId;
        guiId = other.guiId;
        name = other.name;
        type = other.type;
        checksum = other.checksum;
        byteCount = other.byteCount;
        isShared = other.isShared;
    }

    public static final Parcelable.Creator<PoiAttachment> CREATOR = new Parcelable.Creator<PoiAttachment>() {
        @Override
        public PoiAttachment createFromParcel(Parcel in) {
            return new PoiAttachment(in);
        }

        @Override
        public PoiAttachment[] newArray(int size) {
            return new PoiAttachment[size];
        }
    };

    /**
     * Rows are the same item when guiId matches, and unchanged only when equals finds every field
     * equal, so a rename or size change triggers a rebind.
     */
    public static final ItemCallback DIFF_CALLBACK = new ItemCallback<PoiAttachment>() {
        @Override
        public boolean areItemsTheSame(PoiAttachment oldItem,
                                       PoiAttachment newItem) {
            return Objects.equals(oldItem.guiId, newItem.guiId);
        }

        @Override
        public boolean areContentsTheSame(PoiAttachment oldItem,
                                          PoiAttachment newItem) {
            return oldItem.equals(newItem);
        }
    };
}
