// Stand-in for the Google Maps SDK's CameraPosition: where the map camera looks (target and zoom), kept in saved state as a parcelable.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CameraPosition implements Parcelable {
	public static final Parcelable.Creator<CameraPosition> CREATOR = new Parcelable.Creator<CameraPosition>() {
		@Override
		public CameraPosition createFromParcel(Parcel in) {
			return new CameraPosition(LatLng.CREATOR.createFromParcel(in), in.readFloat(), 0f, 0f);
		}

		@Override
		public CameraPosition[] newArray(int size) {
			return new CameraPosition[size];
		}
	};

	public final LatLng target;
	/** The target and zoom again, under the names the obfuscated callers read. */
	public final LatLng q;
	public final float r;

	/** The plain map is drawn from straight above with north up, so tilt and bearing are not kept. */
	public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
		this.target = target;
		this.q = target;
		this.r = zoom;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		target.writeToParcel(out, flags);
		out.writeFloat(r);
	}
}
