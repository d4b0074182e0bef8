/*
 * Point-of-interest model carrying an id, coordinates, ownership and display ids, an optional
 * address and free-form attributes. It travels between Android components as a Parcelable:
 * writeToParcel and the Parcel constructor walk the fields in one fixed order, so the two must
 * change together. equals and hashCode cover every field, and the copy constructor gives a new Poi
 * with its own Address object. getAddress and getPosition derive display text and a map LatLng
 * from the coordinates.
 */
package com.zalsator.meltavan.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bumptech.glide.c_2;
import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

public class Poi implements Parcelable {

    public String attributes;

    /**
     * Three states, null, true or false; isInService reads null as false, while the parcel form
     * keeps all three apart.
     */
    public Boolean inService;

    public Address address;

    public Integer displaySubaccountId;

    public Integer displaySubscriberId;

    public Long displayId;

    public long id;

    public Long lastUpdated;

    public double latitude;

    public double longitude;

    public String name;

    public Integer ownerSubaccountId;

    public Integer ownerSubscriberId;

    public String note;

    public int typeId;

    public Poi() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; each nullable number is preceded
     * by a presence byte where 0 means null and anything else means a value follows.
     */
    public Poi(Parcel in) {
        id = in.readLong();
        if (in.readByte() == 0) {
            displayId = null;
        } else {
            displayId = in.readLong();
        }
        typeId = in.readInt();
        if (in.readByte() == 0) {
            lastUpdated = null;
        } else {
            lastUpdated = in.readLong();
        }
        latitude = in.readDouble();
        longitude = in.readDouble();
        byte inServiceVal = in.readByte();
        // Decodes the tri-state byte: 0 gives null, 1 gives true, any other value (2 when written
        // by writeToParcel) gives false.
        inService = inServiceVal == 0 ? null : inServiceVal == 1;
        name = in.readString();
        note = in.readString();
        if (in.readByte() == 0) {
            ownerSubscriberId = null;
        } else {
            ownerSubscriberId = in.readInt();
        }
        if (in.readByte() == 0) {
            ownerSubaccountId = null;
        } else {
            ownerSubaccountId = in.readInt();
        }
        if (in.readByte() == 0) {
            displaySubscriberId = null;
        } else {
            displaySubscriberId = in.readInt();
        }
        if (in.readByte() == 0) {
            displaySubaccountId = null;
        } else {
            displaySubaccountId = in.readInt();
        }
        attributes = in.readString();
        // The class loader of Address is passed so the nested Parcelable can be rebuilt; a null
        // address written out comes back as null.
        address = in.readParcelable(Address.class.getClassLoader());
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
        Poi that = (Poi) o;
        // Double.compare is used for the coordinates, so NaN matches NaN and 0.0 differs from
        // -0.0, which keeps equals consistent with the boxed Double hashing in hashCode.
        return id == that.id
                && typeId == that.typeId
                && Double.compare(that.latitude, latitude) == 0
                && Double.compare(that.longitude, longitude) == 0
                && Objects.equals(displayId, that.displayId)
                && Objects.equals(lastUpdated, that.lastUpdated)
                && Objects.equals(inService, that.inService)
                && Objects.equals(name, that.name)
                && Objects.equals(note, that.note)
                && Objects.equals(ownerSubscriberId, that.ownerSubscriberId)
                && Objects.equals(ownerSubaccountId, that.ownerSubaccountId)
                && Objects.equals(displaySubscriberId, that.displaySubscriberId)
                && Objects.equals(displaySubaccountId, that.displaySubaccountId)
                && Objects.equals(attributes, that.attributes)
                && Objects.equals(address, that.address);
    }

    /**
     * Returns the address text, falling back to coordinates with six decimals when c_2.u accepts
     * it, e.g. latitude 48.2 and longitude 16.37 give "48.200000, 16.370000" under a locale using
     * dots.
     */
    public String getAddress() {
        String out = address == null ? "" : address.getAddress();
        if (c_2.u(out)) {
            out = String.format("%.6f", latitude) + ", " + String.format("%.6f", longitude);
        }
        return out;
    }

    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                id, displayId, typeId, lastUpdated, latitude, longitude, inService, name, note,
                ownerSubscriberId, ownerSubaccountId, displaySubscriberId, displaySubaccountId,
                attributes, address
        );
    }

    public boolean isInService() {
        return inService != null && inService;
    }

    /**
     * Compares only subscriber ids: owner 5 with display 5 gives true, while a null owner id gives
     * false even when the display id is null too; subaccount ids play no part.
     */
    public boolean isOwner() {
        return ownerSubscriberId != null && ownerSubscriberId.equals(displaySubscriberId);
    }

    /**
     * latlng must not be null, since its fields are read directly.
     */
    public void setPosition(LatLng latlng) {
        latitude = latlng.latitude;
        longitude = latlng.longitude;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        if (displayId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(displayId);
        }
        parcel.writeInt(typeId);
        if (lastUpdated == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(lastUpdated);
        }
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        // inService is encoded as 0 for null, 1 for true and 2 for false so the reader can restore
        // a null.
        parcel.writeByte((byte) (inService == null ? 0 : inService ? 1 : 2));
        parcel.writeString(name);
        parcel.writeString(note);
        if (ownerSubscriberId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(ownerSubscriberId);
        }
        if (ownerSubaccountId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(ownerSubaccountId);
        }
        if (displaySubscriberId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(displaySubscriberId);
        }
        if (displaySubaccountId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(displaySubaccountId);
        }
        parcel.writeString(attributes);
        parcel.writeParcelable(address, i);
    }

    /**
     * Boxed numbers and strings are shared with other as immutable values; address gets a new
     * Address built from the original's, so the copy has its own Address object.
     */
    public Poi(Poi other) {
        id = other.id;
        displayId = other.displayId;
        typeId = other.typeId;
        lastUpdated = other.lastUpdated;
        latitude = other.latitude;
        longitude = other.longitude;
        inService = other.inService;
        name = other.name;
        note = other.note;
        ownerSubscriberId = other.ownerSubscriberId;
        ownerSubaccountId = other.ownerSubaccountId;
        displaySubscriberId = other.displaySubscriberId;
        displaySubaccountId = other.displaySubaccountId;
        attributes = other.attributes;
        if (other.address != null) {
            address = new Address(other.address);
        }
    }

    /**
     * Creator the Android Parcel machinery uses to rebuild Poi instances and arrays from the
     * parcel form.
     */
    public static final Parcelable.Creator<Poi> CREATOR = new Parcelable.Creator<Poi>() {
        @Override
        public Poi createFromParcel(Parcel in) {
            return new Poi(in);
        }

        @Override
        public Poi[] newArray(int size) {
            return new Poi[size];
        }
    };
}
