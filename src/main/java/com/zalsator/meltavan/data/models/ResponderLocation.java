/*
 * Responder with optional coordinates; hasLatLng treats a zero latitude or longitude the same as a
 * missing one.
 */
package com.zalsator.meltavan.data.models;

import com.google.android.gms.maps.model.LatLng;

public class ResponderLocation extends Responder {
	public Double lat;
	public Double lon;

	public LatLng getLatLng() {
		return new LatLng(lat, lon);
	}

	public boolean hasLatLng() {
		return lon != null && lon != 0 && lat != null && lat != 0;
	}
}
