/*
 * Carries one caller position fix with optional altitude, accuracy and caller details, and moves
 * it between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle fields in the same order: each nullable number is preceded by a presence byte (0 for
 * null, 1 for set), strings are written directly, and isBreadcrumb ends the record as a single
 * byte. compareTo orders fixes newest first.
 */
package com.zalsator.meltavan.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.concurrent.TimeUnit;

public class CallerLocation implements Comparable<CallerLocation>, Parcelable {
    public Double altitude;
    public Double latitude;
    public Double longitude;
    /**
     * Milliseconds, as getTime converts it to seconds.
     */
    public Long locationTime;
    public String name;
    public String phoneNumber;
    public String address;
    public Double horizontalAccuracyRadius;
    public Double verticalAccuracyRadius;
    public Integer uncertaintyConfidence;
    public boolean isBreadcrumb = false;

    /**
     * Unboxes both coordinates, so a null latitude or longitude throws here.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public long getTime() {
        // Truncates rather than rounds: 1500 ms gives 1 second. A null locationTime throws on
        // unboxing.
        return TimeUnit.MILLISECONDS.toSeconds(locationTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag byte lets the reader tell null from a stored value, since a Parcel has no null
        // for primitives.
        if (altitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(altitude);
        }
        if (latitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(latitude);
        }
        if (longitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(longitude);
        }
        if (locationTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(locationTime);
        }
        dest.writeString(name);
        dest.writeString(phoneNumber);
        dest.writeString(address);
        if (horizontalAccuracyRadius == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(horizontalAccuracyRadius);
        }
        if (verticalAccuracyRadius == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(verticalAccuracyRadius);
        }
        if (uncertaintyConfidence == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(uncertaintyConfidence);
        }
        dest.writeByte((byte) (isBreadcrumb ? 1 : 0));
    }

    @Override
    public int compareTo(CallerLocation location) {
        // Arguments are swapped relative to natural order, so later times sort first: 2000 comes
        // before 1000. Both times must be non-null.
        return Long.compare(location.locationTime, locationTime);
    }

    public CallerLocation() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A mismatch shifts every later field.
     */
    public CallerLocation(Parcel in) {
        if (in.readByte() == 0) {
            altitude = null;
        } else {
            altitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            latitude = null;
        } else {
            latitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            longitude = null;
        } else {
            longitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            locationTime = null;
        } else {
            locationTime = in.readLong();
        }
        name = in.readString();
        phoneNumber = in.readString();
        address = in.readString();
        if (in.readByte() == 0) {
            horizontalAccuracyRadius = null;
        } else {
            horizontalAccuracyRadius = in.readDouble();
        }
        if (in.readByte() == 0) {
            verticalAccuracyRadius = null;
        } else {
            verticalAccuracyRadius = in.readDouble();
        }
        if (in.readByte() == 0) {
            uncertaintyConfidence = null;
        } else {
            uncertaintyConfidence = in.readInt();
        }
        isBreadcrumb = in.readByte() != 0;
    }

    /**
     * Required by Parcelable so the framework can rebuild instances through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<CallerLocation> CREATOR = new Parcelable.Creator<CallerLocation>() {
        @Override
        public CallerLocation createFromParcel(Parcel source) {
            return new CallerLocation(source);
        }

        @Override
        public CallerLocation[] newArray(int size) {
            return new CallerLocation[size];
        }
    };
}
