/*
 * Declares one callback method, onCameraIdle, that takes no arguments and returns nothing.
 */
package app.maps.internal;

public interface CameraIdleListener
{
	void onCameraIdle();
}
