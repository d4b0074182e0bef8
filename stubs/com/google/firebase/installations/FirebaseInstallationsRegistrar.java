// Stand-in for Firebase installations' component registrar: builds the installations service (the app-instance id) from the component container.
package com.google.firebase.installations;

import componentcontainer.DependencyContainer;

import installations.Installations;

public final class FirebaseInstallationsRegistrar {
	/** The component factory the app registers for the installations service. */
	public static Object a(DependencyContainer container) {
		return new Installations(container);
	}
}
