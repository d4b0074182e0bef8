// Stand-in for Firebase Analytics: takes the app's events and the collection switch, and records nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.v0_2;

public final class FirebaseAnalytics {
	private static volatile FirebaseAnalytics instance;

	/** The measurement client events and settings go to. */
	public final h1_2 a;

	private FirebaseAnalytics(h1_2 measurement) {
		this.a = measurement;
	}

	public static FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			synchronized (FirebaseAnalytics.class) {
				if (instance == null)
					instance = new FirebaseAnalytics(new h1_2());
			}
		}
		return instance;
	}

	/** Events logged by the app itself carry the origin "app". */
	public void logEvent(String name, Bundle params) {
		a.a(new v0_2(a, "app", name, params, true));
	}

	public void a(String name, Bundle params) {
		logEvent(name, params);
	}

	public static final class Event {
		public static final String SCREEN_VIEW = "screen_view";
	}

	public static final class Param {
		public static final String SCREEN_CLASS = "screen_class";
		public static final String SCREEN_NAME = "screen_name";
	}
}
