// Stand-in for the Firebase Analytics operation that logs one event; the event is only written to the log, never sent.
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
	}

	/** Nothing is logged while collection is off. */
	@Override
	public void run() {
		if (client.collectionEnabled && Log.isLoggable("FA", Log.VERBOSE))
			Log.v("FA", "Logging event: origin=" + origin + ", name=" + name + ", params=" + params);
	}
}
