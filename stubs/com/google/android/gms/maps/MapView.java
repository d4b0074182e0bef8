// Stand-in for the Google Maps SDK's MapView: a plain FrameLayout showing the stand-in renderer's map, whose ready callback is called at once.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.internal.MapRenderer;
import com.google.android.gms.maps.model.CameraPosition;

import app.maps.internal.MapEventStub;
import app.maps.internal.MapReadyCallback;

public class MapView extends FrameLayout {
	/** The map view's lifecycle, as the app's fragments reach it (q.j, q.b, q.c). */
	public final LifecycleHelper q;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		q = new LifecycleHelper(new MapRenderer.Map(context, new GoogleMapOptions()));
		addView(q.map.surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public MapView(Context context, GoogleMapOptions options) {
		super(context);
		q = new LifecycleHelper(new MapRenderer.Map(context, options));
		addView(q.map.surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** getMapAsync: the callback gets the map at once, through the app's ready-callback stub. */
	public final void a(MapReadyCallback callback) {
		q.map.getMapAsync(new MapEventStub(callback));
	}

	public final void getMapAsync(MapReadyCallback callback) {
		a(callback);
	}

	/** onCreate: a camera saved by e() or f() and handed back in the saved state is restored. */
	public final void b(Bundle savedInstanceState) {
		q.c = savedInstanceState != null ? new Bundle(savedInstanceState) : new Bundle();
		if (savedInstanceState != null) {
			savedInstanceState.setClassLoader(MapView.class.getClassLoader());
			CameraPosition saved = savedInstanceState.getParcelable(CAMERA);
			if (saved != null)
				q.map.camera = saved;
		}
	}

	public final void onCreate(Bundle savedInstanceState) {
		b(savedInstanceState);
	}

	/** onDestroy: the map lets go of the app's listeners. */
	public final void c() {
		q.map.listeners.clear();
	}

	/** onLowMemory: nothing is held that could be freed. */
	public final void d() {
	}

	/** onPause and onStop keep the camera where CallerDialogFragment's onSaveInstanceState copies it from (q.c). */
	public final void e() {
		q.save();
	}

	public final void f() {
		q.save();
	}

	static final String CAMERA = "MapView.camera";

	/** Runs lifecycle steps on the map view; the renderer is in-process, so they run at once. */
	public static final class LifecycleHelper {
		public final MapRenderer.Map map;
		/** The remote lifecycle delegate: none here, so callers save the state in c instead. */
		public final Object b = null;
		public Bundle c;

		LifecycleHelper(MapRenderer.Map map) {
			this.map = map;
		}

		/** Every caller passes a null state; the step (start or resume) runs at once. */
		public void j(Bundle state, y6.d_2 step) {
			step.run();
		}

		void save() {
			if (c == null)
				c = new Bundle();
			c.putParcelable(CAMERA, map.camera);
		}
	}
}
