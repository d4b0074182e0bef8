// Stand-in for the Google Maps SDK's LatLng: a point in degrees, parcelled as the renderer stand-in writes and reads it.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLng implements Parcelable {
	public static final Parcelable.Creator<LatLng> CREATOR = new Parcelable.Creator<LatLng>() {
		@Override
		public LatLng createFromParcel(Parcel in) {
			return new LatLng(in.readDouble(), in.readDouble());
		}

		@Override
		public LatLng[] newArray(int size) {
			return new LatLng[size];
		}
	};

	public final double latitude;
	public final double longitude;
	// The same values under the names the obfuscated callers read (MultiStepCallback).
	public final double q;
	public final double r;

	/** Longitude is brought into [-180, 180), as MarkerOverlay's bounds arithmetic expects. */
	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = (-180d <= longitude && longitude < 180d) ? longitude : ((longitude - 180d) % 360d + 360d) % 360d - 180d;
		this.q = this.latitude;
		this.r = this.longitude;
	}

	/** MarkerOverlay compares positions with equals. */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof LatLng)) return false;
		LatLng other = (LatLng) o;
		return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeDouble(latitude);
		out.writeDouble(longitude);
	}
}
