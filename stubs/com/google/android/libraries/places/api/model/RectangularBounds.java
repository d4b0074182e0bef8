// Stand-in for the Google Places SDK's RectangularBounds: the area that autocomplete results are biased towards.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLngBounds;

public final class RectangularBounds {
	public final LatLngBounds bounds;

	private RectangularBounds(LatLngBounds bounds) {
		this.bounds = bounds;
	}

	public static RectangularBounds newInstance(LatLngBounds bounds) {
		return new RectangularBounds(bounds);
	}
}
