// Stand-in for the Firebase Analytics measurement client: runs the operations handed to it (log an event, switch collection), recording nothing.
package com.google.android.gms.internal.measurement;

public final class h1_2 {
	/** Whether events are collected; collection is on until the app switches it off. */
	public volatile boolean collectionEnabled = true;

	/** Operations run in the order they are handed over, on the caller's thread. */
	public void a(Runnable operation) {
		synchronized (this) {
			operation.run();
		}
	}
}
