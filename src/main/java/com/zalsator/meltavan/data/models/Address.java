/*
 * Stores a postal address as separate string fields plus a three-state edited flag, and joins the
 * parts into display text. getAddress builds on getStreetAddress. The class implements Parcelable
 * by writing the fields in a fixed order and reading them back in that same order through the
 * Parcel constructor and CREATOR.
 */
package com.zalsator.meltavan.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bumptech.glide.c_2;

import java.util.Objects;

public class Address implements Parcelable {

    public String address1;
    public String address2;
    public String unit;
    public String city;
    public String state;
    public String country;

    /**
     * This flag has three states (null, true, false), and all three survive a parcel round trip.
     */
    public Boolean isEdited;

    public Address() {
    }

    /**
     * Copies each field, including isEdited, so the copy compares equal to the source.
     */
    public Address(Address addr) {
        this.address1 = addr.address1;
        this.address2 = addr.address2;
        this.unit = addr.unit;
        this.city = addr.city;
        this.state = addr.state;
        this.country = addr.country;
        this.isEdited = addr.isEdited;
    }

    public String getStreetAddress() {

        // The result starts as null, so it stays null when none of address1, address2 or unit
        // passes the c_2.u check.
        String a = null;
        if (!c_2.u(address1))
            a = address1;
        if (!c_2.u(address2))
            a = c_2.b(a, address2, "\n");
        if (!c_2.u(unit))
            a = c_2.b(a, unit, "\n");
        return a;
    }


    public String getAddress() {
        String s = getStreetAddress();
        // The city, state and country line is built apart from the street block. It is joined to
        // the street block only when that line passes the check; otherwise the street block alone
        // is returned, and that may be null.
        String a = null;

        if (!c_2.u(city))
            a = city;
        if (!c_2.u(state))
            a = c_2.b(a, state, ", ");
        if (!c_2.u(country))
            a = c_2.b(a, country, " ");
        if (!c_2.u(a))
            a = c_2.b(s, a, "\n");
        else
            a = s;
        return a;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Address address = (Address) o;
        // isEdited takes part in equality, so an edited address and an unedited one with the same
        // text are not equal. hashCode uses the same seven fields to stay consistent with this.
        return Objects.equals(address1, address.address1) &&
                Objects.equals(address2, address.address2) &&
                Objects.equals(unit, address.unit) &&
                Objects.equals(city, address.city) &&
                Objects.equals(state, address.state) &&
                Objects.equals(country, address.country) &&
                Objects.equals(isEdited, address.isEdited);

    }

    @Override
    public int hashCode() {
        return Objects.hash(address1, address2, unit, city, state, country, isEdited);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address1);
        dest.writeString(this.address2);
        dest.writeString(this.unit);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.country);
        // isEdited is encoded as 0 for null, 1 for true and 2 for false.
        dest.writeByte((byte) (this.isEdited == null ? 0 : this.isEdited ? 1 : 2));
    }

    /**
     * The fields must be read in exactly the order writeToParcel writes them; reordering either
     * side would shift every later value.
     */
    public Address(Parcel in) {
        this.address1 = in.readString();
        this.address2 = in.readString();
        this.unit = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.country = in.readString();
        byte tmpIsEdited = in.readByte();
        // Byte 0 restores null, 1 restores true, and any other byte, including the 2 written for
        // false, restores false.
        this.isEdited = tmpIsEdited == 0 ? null : tmpIsEdited == 1;
    }

    /**
     * Android uses this Parcelable factory to rebuild single Address objects and arrays of them
     * from a Parcel.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
