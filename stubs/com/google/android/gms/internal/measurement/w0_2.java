// Stand-in for the Firebase Analytics operation that switches analytics collection on or off.
package com.google.android.gms.internal.measurement;

public final class w0_2 implements Runnable {
	private final h1_2 client;
	private final Boolean enabled;

	public w0_2(h1_2 client, Boolean enabled) {
		this.client = client;
		this.enabled = enabled;
	}

	/** A null switch leaves collection as it was. */
	@Override
	public void run() {
		if (enabled != null)
			client.collectionEnabled = enabled;
	}
}
