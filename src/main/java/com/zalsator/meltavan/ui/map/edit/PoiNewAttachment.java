/*
 * Holds one attachment that a user picks for a point of interest and carries it between screens as
 * a Parcelable. setSource fills the URI, size, MIME type and display name from a content URI, and
 * getFileSummary, isImage and isDocument derive labels and categories from the stored MIME type.
 * The copy constructor and the Parcel constructor both carry the id over, so a copied or
 * unparcelled attachment keeps its identity, and equals and hashCode compare every field.
 */
package com.zalsator.meltavan.ui.map.edit;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Formatter;

import app.cache.CacheUtils;

import app.support.SupportUtils;

import app.poi.AttachmentItem;

import com.bumptech.glide.c_2;
import com.zalsator.meltavan.ui.dashboard.AttachmentCreator;
import com.zalsator.meltavan.utilities.MimeType;

import java.util.Objects;
import java.util.UUID;

public class PoiNewAttachment implements Parcelable, AttachmentItem {
    public static final Creator<PoiNewAttachment> CREATOR = new AttachmentCreator(12);

    /**
     * The id is a random UUID for a new attachment and is copied unchanged by both other
     * constructors.
     */
    public final String id;
    public Uri uri;
    public String name = "";
    public String mimeType;

    public boolean selected = true;
    public int kind;
    public long size = 0;

    public PoiNewAttachment() {
        this.id = UUID.randomUUID().toString();
    }

    /**
     * Copies every field, the id included, so the copy equals the original until one of them is
     * changed.
     */
    public PoiNewAttachment(PoiNewAttachment other) {
        this.id = other.id;
        this.uri = other.uri;
        this.name = other.name;
        this.selected = other.selected;
        this.mimeType = other.mimeType;
        this.kind = other.kind;
        this.size = other.size;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or reordering a field
     * means changing both methods together.
     */
    public PoiNewAttachment(Parcel in) {
        id = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        name = in.readString();
        selected = in.readByte() != 0;
        mimeType = in.readString();
        kind = in.readInt();
        size = in.readLong();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(uri, flags);
        dest.writeString(name);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(mimeType);
        dest.writeInt(kind);
        dest.writeLong(size);
    }

    /**
     * The selected flag takes part in equality and in the hash, so toggling selection changes
     * both.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PoiNewAttachment that = (PoiNewAttachment) o;
        return selected == that.selected &&
                kind == that.kind &&
                size == that.size &&
                Objects.equals(id, that.id) &&
                Objects.equals(uri, that.uri) &&
                Objects.equals(name, that.name) &&
                Objects.equals(mimeType, that.mimeType);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(id, uri, name, selected, mimeType, kind, size);
    }

    /**
     * The kind is 2 when the file is added as an attachment and 1 otherwise. The display name is
     * cut at its first dot, so "site.photo.jpg" becomes "site". The index > 0 check leaves a name
     * that begins with a dot, such as ".notes", unchanged.
     */
    public final void setSource(Context context, Uri uri, long size, boolean asAttachment) {
        this.uri = uri;
        this.size = size;
        this.mimeType = CacheUtils.getMimeType(context, uri);
        String filename = SupportUtils.queryColumn(context, uri, "_display_name");
        if (!c_2.u(filename)) {
            int index = filename.indexOf('.');
            if (index > 0) {
                filename = filename.substring(0, index);
            }
        }
        this.name = filename;
        this.kind = asAttachment ? 2 : 1;
    }

    @Override
    public final String getFileSummary(Context context) {
        String mimeTypeLabel = null;
        if (uri != null) {
            MimeType mimeTypeObj = MimeType.fromString(mimeType);
            if (mimeTypeObj != null) {
                mimeTypeLabel = mimeTypeObj.getAbbreviation();
            }
        }
        if (c_2.u(mimeTypeLabel)) {
            mimeTypeLabel = "";
        }

        if (size > 0) {
            String formattedSize = Formatter.formatFileSize(context, size);
            return c_2.b(mimeTypeLabel, formattedSize, " ");
        }

        return mimeTypeLabel;
    }

    @Override
    public final String getId() {
        return id;
    }

    @Override
    public final String getName() {
        return name;
    }

    /**
     * Returns false when MimeType.fromString does not recognise the stored type; isDocument below
     * works the same way.
     */
    @Override
    public final boolean isImage() {
        MimeType mimeTypeObj = MimeType.fromString(mimeType);
        if (mimeTypeObj != null) {
            return mimeTypeObj.isImage();
        }
        return false;
    }

    @Override
    public final boolean isDocument() {
        MimeType mimeTypeObj = MimeType.fromString(mimeType);
        if (mimeTypeObj != null) {
            return mimeTypeObj.isDocument();
        }
        return false;
    }
}
