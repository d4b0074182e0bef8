/*
 * Declares the callback that MapEventStub calls with a new q3.e_2 when its map-ready transaction
 * arrives.
 */
package app.maps.internal;

import q3.e_2;

public interface MapReadyCallback
{
	void onMapReady( e_2 googleMap );
}
