// Stand-in for the Google Maps SDK's LatLngBounds: a rectangle from its south-west to its north-east corner.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
	public final LatLng southwest;
	public final LatLng northeast;

	public LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	/** Bounds whose south-west longitude exceeds the north-east one cross the 180th meridian (MarkerOverlay). */
	public boolean contains(LatLng point) {
		if (point.latitude < southwest.latitude || point.latitude > northeast.latitude)
			return false;
		double lng = point.longitude;
		if (southwest.longitude <= northeast.longitude)
			return southwest.longitude <= lng && lng <= northeast.longitude;
		return southwest.longitude <= lng || lng <= northeast.longitude;
	}
}
