// Stand-in for the Google Maps SDK's GoogleMapOptions: how a MapView made in code starts (StaticMapView).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMapOptions {
	/** The starting camera; null starts on the whole world. */
	public CameraPosition t;
	/** Switches StaticMapView sets (v and B off, A on); the plain view has no controls they could change. */
	public Boolean v;
	public Boolean A;
	public Boolean B;
}
