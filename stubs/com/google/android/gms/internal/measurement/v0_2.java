// Stand-in for the Firebase Analytics operation that logs one event or sets one user property; it is only written to the log, never sent.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Log;

public final class v0_2 implements Runnable {
	private final h1_2 client;
	private final String origin;
	private final String name;
	private final Bundle params;

	public v0_2(h1_2 client, String origin, String name, Bundle params, boolean fromApp) {
		this.client = client;
		this.origin = origin;
		this.name = name;
		this.params = params;
		this.value = null;
		this.userProperty = false;
	}

	/** A user property (name and value) instead of an event, as MultiTypeWrapper.logEvent sets one. */
	private final Object value;
	private final boolean userProperty;

	public v0_2(h1_2 client, String origin, String name, Object value, boolean fromApp) {
		this.client = client;
		this.origin = origin;
		this.name = name;
		this.params = null;
		this.value = value;
		this.userProperty = true;
	}

	/** Nothing is logged while collection is off. */
	@Override
	public void run() {
		if (!client.collectionEnabled || !Log.isLoggable("FA", Log.VERBOSE))
			return;
		if (userProperty)
			Log.v("FA", "Setting user property: origin=" + origin + ", name=" + name + ", value=" + value);
		else
			Log.v("FA", "Logging event: origin=" + origin + ", name=" + name + ", params=" + params);
	}
}
