// Stand-in for the Google Places SDK's entry point: the Places server is replaced by the place list in places.tsv beside this package.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
	private static volatile boolean initialized;

	/** The API key is only needed by the real server; this stand-in answers from its own data. */
	public static synchronized void initializeWithNewPlacesApiEnabled(Context context, String apiKey) {
		if (context == null || apiKey == null || apiKey.isEmpty())
			throw new IllegalArgumentException("Places must be initialized with a context and an API key.");
		initialized = true;
	}

	public static PlacesClient createClient(Context context) {
		if (!initialized)
			throw new IllegalStateException("Places must be initialized first.");
		return new PlacesClient();
	}
}
