// Stand-in for the Maps client's deferred-lifecycle steps (start, resume) that a map view's lifecycle helper runs.
package y6;

import com.google.android.gms.maps.MapView;

public final class d_2 {
	public final MapView.LifecycleHelper helper;
	/** 0 is onStart, 1 is onResume. */
	public final int kind;

	public d_2(MapView.LifecycleHelper helper, int kind) {
		this.helper = helper;
		this.kind = kind;
	}

	/** Started or resumed, the plain map has nothing to reconnect: it is drawn afresh. */
	public void run() {
		helper.map.surface.invalidate();
	}
}
