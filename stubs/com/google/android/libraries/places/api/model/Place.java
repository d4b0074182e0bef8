// Stand-in for the Google Places SDK's Place: a fetched place with the fields the request asked for.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
	private final String address;
	private final LatLng latLng;

	public Place(String address, LatLng latLng) {
		this.address = address;
		this.latLng = latLng;
	}

	/** Null when the request did not ask for ADDRESS. */
	public String getAddress() {
		return address;
	}

	/** Null when the request did not ask for LAT_LNG. */
	public LatLng getLatLng() {
		return latLng;
	}

	public enum Field {
		ADDRESS,
		LAT_LNG
	}
}
