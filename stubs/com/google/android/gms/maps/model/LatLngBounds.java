// Stand-in for the Google Maps SDK's LatLngBounds: a rectangle from its south-west to its north-east corner.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class LatLngBounds implements Parcelable {
	public static final Parcelable.Creator<LatLngBounds> CREATOR = new Parcelable.Creator<LatLngBounds>() {
		@Override
		public LatLngBounds createFromParcel(Parcel in) {
			int end = SafeParcelReader.validateObjectHeader(in);
			LatLng southwest = null;
			LatLng northeast = null;
			while (in.dataPosition() < end) {
				int header = SafeParcelReader.readHeader(in);
				switch (SafeParcelReader.getFieldId(header)) {
					case 2: southwest = SafeParcelReader.createParcelable(in, header, LatLng.CREATOR); break;
					case 3: northeast = SafeParcelReader.createParcelable(in, header, LatLng.CREATOR); break;
					default: SafeParcelReader.skipUnknownField(in, header);
				}
			}
			SafeParcelReader.ensureAtEnd(in, end);
			return new LatLngBounds(southwest, northeast);
		}

		@Override
		public LatLngBounds[] newArray(int size) {
			return new LatLngBounds[size];
		}
	};

	public final LatLng southwest;
	public final LatLng northeast;

	/** The south-west latitude may not lie north of the north-east one. */
	public LatLngBounds(LatLng southwest, LatLng northeast) {
		if (southwest == null || northeast == null)
			throw new NullPointerException("corners must not be null");
		if (northeast.latitude < southwest.latitude)
			throw new IllegalArgumentException("southern latitude exceeds northern latitude (" + southwest.latitude + " > " + northeast.latitude + ")");
		this.southwest = southwest;
		this.northeast = northeast;
	}

	/** A bounds whose west edge is east of its east edge crosses the 180th meridian. */
	public boolean contains(LatLng point) {
		double lat = point.latitude;
		if (lat < southwest.latitude || lat > northeast.latitude)
			return false;
		double lng = point.longitude;
		if (southwest.longitude <= northeast.longitude)
			return southwest.longitude <= lng && lng <= northeast.longitude;
		return southwest.longitude <= lng || lng <= northeast.longitude;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof LatLngBounds)) return false;
		LatLngBounds other = (LatLngBounds) o;
		return southwest.equals(other.southwest) && northeast.equals(other.northeast);
	}

	@Override
	public int hashCode() {
		return southwest.hashCode() * 31 + northeast.hashCode();
	}

	@Override
	public String toString() {
		return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(out);
		SafeParcelWriter.writeParcelable(out, 2, southwest, flags, false);
		SafeParcelWriter.writeParcelable(out, 3, northeast, flags, false);
		SafeParcelWriter.finishObjectHeader(out, start);
	}
}
