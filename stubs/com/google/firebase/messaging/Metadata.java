// Stand-in for Firebase Cloud Messaging's Metadata: the app facts a token is stored with.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.pm.PackageManager;

public final class Metadata {
	private final Context context;

	public Metadata(Context context) {
		this.context = context;
	}

	/** The app's version name, stored beside each token so an app update can be noticed. */
	public String a() {
		try {
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
