package app.maps.internal;

/**
 * Told when the map is tapped (MapEventStub's map-click stub); the tapped point is read from the
 * call but not passed on.
 */
public interface SizedPool
{
	void onMapClick();
}
