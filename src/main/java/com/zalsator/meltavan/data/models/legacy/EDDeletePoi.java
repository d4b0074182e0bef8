/*
 * Immutable request body naming the subscriber and the point of interest to delete, both as
 * primitive longs.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDDeletePoi {

	public final long subscriberId;
	public final long poiId;

	public EDDeletePoi(long subscriberId, long poiId) {
		this.subscriberId = subscriberId;
		this.poiId = poiId;
	}
}
