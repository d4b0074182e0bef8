// Stand-in for the Zendesk support SDK's core: holds who the app's support tickets come from.
package zendesk.core;

public enum Zendesk {
	INSTANCE;

	private volatile AnonymousIdentity identity;

	public void setIdentity(AnonymousIdentity identity) {
		this.identity = identity;
	}

	/** The identity set last, or null before the app set one. */
	public AnonymousIdentity getIdentity() {
		return identity;
	}
}
