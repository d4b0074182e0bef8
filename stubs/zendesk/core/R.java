// Stand-in for the Zendesk SDK's resource ids: the ones the app's own layouts carry take the app's values.
package zendesk.core;

public final class R {
	public static final class id {
		public static final int time = org.me.edispatchesapp.R.id.time;
	}
}
