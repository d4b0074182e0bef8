// Stand-in for the Zendesk SDK's AnonymousIdentity: the name and email a support ticket is sent under.
package zendesk.core;

public final class AnonymousIdentity {
	public final String name;
	public final String email;

	private AnonymousIdentity(String name, String email) {
		this.name = name;
		this.email = email;
	}

	public static final class Builder {
		private String name;
		private String email;

		public Builder withNameIdentifier(String name) {
			this.name = name;
			return this;
		}

		public Builder withEmailIdentifier(String email) {
			this.email = email;
			return this;
		}

		public AnonymousIdentity build() {
			return new AnonymousIdentity(name, email);
		}
	}
}
