// Stand-in for Firebase common's component registrar: the helper that makes a library-version value safe to report.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
	/** Spaces and slashes would break the "name/version" user-agent entries, so they become underscores. */
	public static String a(String value) {
		return value.replace(' ', '_').replace('/', '_');
	}
}
