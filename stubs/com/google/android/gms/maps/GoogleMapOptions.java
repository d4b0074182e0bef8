// Stand-in for the Google Maps SDK's GoogleMapOptions: how a MapView made in code starts (camera, lite mode, toolbar, compass).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMapOptions {
	/** Compass shown; the starting camera; lite (static) mode; map toolbar shown. Null keeps the default. */
	public Boolean v;
	public CameraPosition t;
	public Boolean A;
	public Boolean B;
}
