/*
 * Immutable description of a point type: id, description, detail level, category id and the
 * showOnOverride flag. It is parceled in the order id, description, detailLevel, categoryId, flag.
 * equals and hashCode both cover all five fields. The static getDetailLevel turns the stored
 * integer level into a DetailLevel value.
 */
package com.zalsator.meltavan.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalsator.meltavan.ui.map.DetailLevel;

import java.util.Objects;

public class PoiType implements Parcelable {

    public final String description;

    public final int id;

    public final int detailLevel;

    public final int categoryId;

    public final boolean showOnOverride;

    /**
     * Copies all five final fields. The copy is equal to the source, and nothing in it can be
     * changed later.
     */
    public PoiType(PoiType other) {
        id = other.id;
        description = other.description;
        detailLevel = other.detailLevel;
        categoryId = other.categoryId;
        showOnOverride = other.showOnOverride;
    }

    public PoiType(int id, String description, int detailLevel, int categoryId, boolean showOnOverride) {
        this.id = id;
        this.description = description;
        this.detailLevel = detailLevel;
        this.categoryId = categoryId;
        this.showOnOverride = showOnOverride;
    }

    public PoiType(Parcel in) {
        id = in.readInt();
        description = in.readString();
        detailLevel = in.readInt();
        categoryId = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        showOnOverride = in.readByte() != 0;
    }

    public static DetailLevel getDetailLevel(PoiType type, boolean showFacilities) {
        // Levels 0 to 3 map to NONE, LOW, MEDIUM and HIGH. A null type or any other level, such as
        // 7, falls through to HIGH.
        if (type != null) {
            switch (type.detailLevel) {
                case 0:
                    return DetailLevel.NONE;
                case 1:
                    return DetailLevel.LOW;
                case 2:
                    return DetailLevel.MEDIUM;
                case 3:
                    return DetailLevel.HIGH;
            }
        }
        return DetailLevel.HIGH;
    }

    public static final Creator<PoiType> CREATOR = new Creator<PoiType>() {
        @Override
        public PoiType createFromParcel(Parcel in) {
            return new PoiType(in);
        }

        @Override
        public PoiType[] newArray(int size) {
            return new PoiType[size];
        }
    };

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
        PoiType that = (PoiType) o;
        // Compares the same five fields that hashCode hashes.
        return id == that.id
                && detailLevel == that.detailLevel
                && categoryId == that.categoryId
                && showOnOverride == that.showOnOverride
                && Objects.equals(description, that.description);
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, description, detailLevel, categoryId, showOnOverride);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(description);
        parcel.writeInt(detailLevel);
        parcel.writeInt(categoryId);
        parcel.writeByte((byte) (showOnOverride ? 1 : 0));
    }
}
