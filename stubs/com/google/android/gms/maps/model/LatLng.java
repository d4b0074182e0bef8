// Stand-in for the Google Maps SDK's LatLng: a point in degrees, parcelled the way the Maps client writes it.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class LatLng implements Parcelable {
	public static final Parcelable.Creator<LatLng> CREATOR = new Parcelable.Creator<LatLng>() {
		@Override
		public LatLng createFromParcel(Parcel in) {
			int end = SafeParcelReader.validateObjectHeader(in);
			double latitude = 0d;
			double longitude = 0d;
			while (in.dataPosition() < end) {
				int header = SafeParcelReader.readHeader(in);
				switch (SafeParcelReader.getFieldId(header)) {
					case 2: latitude = SafeParcelReader.readDouble(in, header); break;
					case 3: longitude = SafeParcelReader.readDouble(in, header); break;
					default: SafeParcelReader.skipUnknownField(in, header);
				}
			}
			SafeParcelReader.ensureAtEnd(in, end);
			return new LatLng(latitude, longitude);
		}

		@Override
		public LatLng[] newArray(int size) {
			return new LatLng[size];
		}
	};

	public final double latitude;
	public final double longitude;
	// The same values under the names the obfuscated callers read.
	public final double q;
	public final double r;

	/** Latitude is clamped to [-90, 90]; longitude is wrapped into [-180, 180). */
	public LatLng(double latitude, double longitude) {
		this.longitude = (-180d <= longitude && longitude < 180d) ? longitude : ((longitude - 180d) % 360d + 360d) % 360d - 180d;
		this.latitude = Math.max(-90d, Math.min(90d, latitude));
		this.q = this.latitude;
		this.r = this.longitude;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof LatLng)) return false;
		LatLng other = (LatLng) o;
		return Double.doubleToLongBits(latitude) == Double.doubleToLongBits(other.latitude)
			&& Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.longitude);
	}

	@Override
	public int hashCode() {
		long lat = Double.doubleToLongBits(latitude);
		long lng = Double.doubleToLongBits(longitude);
		return (31 + (int) (lat ^ (lat >>> 32))) * 31 + (int) (lng ^ (lng >>> 32));
	}

	@Override
	public String toString() {
		return "lat/lng: (" + latitude + "," + longitude + ")";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(out);
		SafeParcelWriter.writeDouble(out, 2, latitude);
		SafeParcelWriter.writeDouble(out, 3, longitude);
		SafeParcelWriter.finishObjectHeader(out, start);
	}
}
