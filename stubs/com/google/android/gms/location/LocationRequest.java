// Stand-in for play-services-location's LocationRequest: what a fused-location client is asked for (priority, intervals, limits).
package com.google.android.gms.location;

import android.os.WorkSource;

public final class LocationRequest {
	/** Priority: 100 high accuracy, 102 balanced, 104 low power, 105 passive. */
	public int q;
	/** Desired interval between updates, in milliseconds. */
	public long r;
	/** Fastest interval at which updates are delivered, in milliseconds. */
	public long s;
	public long maxUpdateDelayMillis;
	public long expirationRealtimeMillis;
	public long durationMillis;
	public int maxUpdates;
	public float minUpdateDistanceMeters;
	public boolean waitForAccurateLocation;
	/** Oldest cached location that may be handed out as the first update. */
	public long maxUpdateAgeMillis;
	public int granularity;
	public int throttleBehavior;
	public boolean bypass;
	public WorkSource workSource;
	public Object impersonation;

	public LocationRequest(int priority, long intervalMillis, long minUpdateIntervalMillis, long maxUpdateDelayMillis,
			long expirationRealtimeMillis, long durationMillis, int maxUpdates, float minUpdateDistanceMeters,
			boolean waitForAccurateLocation, long maxUpdateAgeMillis, int granularity, int throttleBehavior,
			boolean bypass, WorkSource workSource, Object impersonation) {
		this.q = priority;
		this.r = intervalMillis;
		this.s = minUpdateIntervalMillis;
		this.maxUpdateDelayMillis = maxUpdateDelayMillis;
		this.expirationRealtimeMillis = expirationRealtimeMillis;
		this.durationMillis = durationMillis;
		this.maxUpdates = maxUpdates;
		this.minUpdateDistanceMeters = minUpdateDistanceMeters;
		this.waitForAccurateLocation = waitForAccurateLocation;
		this.maxUpdateAgeMillis = maxUpdateAgeMillis;
		this.granularity = granularity;
		this.throttleBehavior = throttleBehavior;
		this.bypass = bypass;
		this.workSource = workSource;
		this.impersonation = impersonation;
	}

	/**
	 * Sets the update interval. A fastest interval still at its default (a sixth of the old
	 * interval) and a maximum update age still equal to the old interval follow the new one.
	 */
	public LocationRequest v(long intervalMillis) {
		if (intervalMillis < 0L)
			throw new IllegalArgumentException("intervalMillis must be greater than or equal to 0");
		if (s == r / 6L)
			s = intervalMillis / 6L;
		if (maxUpdateAgeMillis == r)
			maxUpdateAgeMillis = intervalMillis;
		r = intervalMillis;
		return this;
	}
}
