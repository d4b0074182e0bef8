// Stand-in for the Google Maps SDK's CameraPosition: where the map camera looks (target, zoom, tilt, bearing).
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class CameraPosition implements Parcelable {
	public static final Parcelable.Creator<CameraPosition> CREATOR = new Parcelable.Creator<CameraPosition>() {
		@Override
		public CameraPosition createFromParcel(Parcel in) {
			int end = SafeParcelReader.validateObjectHeader(in);
			LatLng target = null;
			float zoom = 0f;
			float tilt = 0f;
			float bearing = 0f;
			while (in.dataPosition() < end) {
				int header = SafeParcelReader.readHeader(in);
				switch (SafeParcelReader.getFieldId(header)) {
					case 2: target = SafeParcelReader.createParcelable(in, header, LatLng.CREATOR); break;
					case 3: zoom = SafeParcelReader.readFloat(in, header); break;
					case 4: tilt = SafeParcelReader.readFloat(in, header); break;
					case 5: bearing = SafeParcelReader.readFloat(in, header); break;
					default: SafeParcelReader.skipUnknownField(in, header);
				}
			}
			SafeParcelReader.ensureAtEnd(in, end);
			return new CameraPosition(target, zoom, tilt, bearing);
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
	public final float zoom;
	public final float tilt;
	public final float bearing;

	/** Tilt must lie in [0, 90]; the bearing is brought into [0, 360). */
	public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
		if (target == null)
			throw new NullPointerException("camera target must not be null.");
		if (tilt < 0f || tilt > 90f)
			throw new IllegalArgumentException("Tilt needs to be between 0 and 90 inclusive: " + tilt);
		this.target = target;
		this.q = target;
		this.zoom = zoom;
		this.r = zoom;
		this.tilt = tilt;
		this.bearing = (bearing <= 0f ? bearing % 360f + 360f : bearing) % 360f;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof CameraPosition)) return false;
		CameraPosition other = (CameraPosition) o;
		return target.equals(other.target) && Float.floatToIntBits(zoom) == Float.floatToIntBits(other.zoom)
			&& Float.floatToIntBits(tilt) == Float.floatToIntBits(other.tilt) && Float.floatToIntBits(bearing) == Float.floatToIntBits(other.bearing);
	}

	@Override
	public int hashCode() {
		return ((target.hashCode() * 31 + Float.floatToIntBits(zoom)) * 31 + Float.floatToIntBits(tilt)) * 31 + Float.floatToIntBits(bearing);
	}

	@Override
	public String toString() {
		return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(out);
		SafeParcelWriter.writeParcelable(out, 2, target, flags, false);
		SafeParcelWriter.writeFloat(out, 3, zoom);
		SafeParcelWriter.writeFloat(out, 4, tilt);
		SafeParcelWriter.writeFloat(out, 5, bearing);
		SafeParcelWriter.finishObjectHeader(out, start);
	}
}
