/*
 * Subscriber with an ID, name and position, mapped from a legacy EDSubscriber record.
 */
package com.zalsator.meltavan.data.models;

import com.zalsator.meltavan.data.models.legacy.EDSubscribers;

import app.alerts.DateUtils2;

public class Subscriber {

	public int id;
	public String name;
	public double latitude;
	public double longitude;

	public static Subscriber mapFromEd(EDSubscribers.EDSubscriber responder) {
		Subscriber subscriber = new Subscriber();
		// The id is converted only when DateUtils2.isTrueString accepts it; otherwise it stays 0.
		if (DateUtils2.isTrueString(responder.id)) {
			subscriber.id = DateUtils2.toIntOrNull(responder.id);
		}
		// Without a coarse location both coordinates stay 0.0.
		if (responder.coarseLocation != null) {
			subscriber.latitude = responder.coarseLocation.latitude;
			subscriber.longitude = responder.coarseLocation.longitude;
		}
		subscriber.name = responder.name;
		return subscriber;
	}
}
