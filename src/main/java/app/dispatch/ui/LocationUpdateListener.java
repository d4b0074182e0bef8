/*
 * Feeds location fixes into a CurrentLocator: each fix is stored in lastLocation and announced on
 * the locationAvailable condition while locationLock is held.
 */
package app.dispatch.ui;

import android.location.Location;
import android.location.LocationListener;

import java.util.concurrent.locks.ReentrantLock;

public final class LocationUpdateListener implements LocationListener {
	public final CurrentLocator owner;

	public LocationUpdateListener(CurrentLocator currentLocator) {
		this.owner = currentLocator;
	}

	@Override
	public final void onLocationChanged(Location location) {
		CurrentLocator currentLocator = this.owner;
		ReentrantLock reentrantLock = currentLocator.locationLock;
		// The lock must be held to call signal on its condition. It also makes the lastLocation
		// write visible to any waiter woken by the signal.
		reentrantLock.lock();
		try {
			currentLocator.lastLocation = location;
			currentLocator.locationAvailable.signal();
		} finally {
			reentrantLock.unlock();
		}
	}
}
