/*
 * Fixed pairing of one subscriber ID with one organization ID, both set at construction.
 */
package com.zalsator.meltavan.data.models;

public class SubscriberOrganization {
	public final int subscriberId;
	public final int organizationId;

	public SubscriberOrganization(int subscriberId, int organizationId) {
		this.subscriberId = subscriberId;
		this.organizationId = organizationId;
	}
}
