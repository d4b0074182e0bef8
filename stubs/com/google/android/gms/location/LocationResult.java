// Stand-in for play-services-location's LocationResult: the locations one update hands to a location callback, oldest first.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {
	/** The delivered locations, oldest first; the last is the newest fix. */
	public final List<Location> q;

	public LocationResult(List<Location> locations) {
		this.q = locations;
	}
}
