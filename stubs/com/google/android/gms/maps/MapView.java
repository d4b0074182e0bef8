// Stand-in for the Google Maps SDK's MapView: a plain FrameLayout showing the stand-in renderer's map, whose ready callback is called at once.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.internal.MapRenderer;

import app.maps.internal.MapEventStub;
import app.maps.internal.MapReadyCallback;

public class MapView extends FrameLayout {
	/** The map view's lifecycle, as the Maps client's deferred lifecycle helper exposes it. */
	public final LifecycleHelper q;

	public MapView(Context context) {
		this(context, new GoogleMapOptions());
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		q = new LifecycleHelper(new MapRenderer.MapViewDelegate(context, new GoogleMapOptions()));
		addView(q.delegate.map.surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public MapView(Context context, GoogleMapOptions options) {
		super(context);
		q = new LifecycleHelper(new MapRenderer.MapViewDelegate(context, options));
		addView(q.delegate.map.surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** getMapAsync: the callback gets the map at once, through the client's ready-callback stub. */
	public final void a(MapReadyCallback callback) {
		q.delegate.getMapAsync(new MapEventStub(callback));
	}

	public final void getMapAsync(MapReadyCallback callback) {
		a(callback);
	}

	/** onCreate: a saved map state (the camera) is restored. */
	public final void b(Bundle savedInstanceState) {
		q.c = savedInstanceState != null ? new Bundle(savedInstanceState) : new Bundle();
		q.delegate.onCreate(savedInstanceState);
	}

	public final void onCreate(Bundle savedInstanceState) {
		b(savedInstanceState);
	}

	/** onDestroy, onLowMemory: nothing is held outside the view, so there is nothing to free. */
	public final void c() {
		q.delegate.map.listeners.clear();
	}

	public final void d() {
	}

	/** onPause and onStop also keep the map state where onSaveInstanceState reads it. */
	public final void e() {
		q.delegate.onPause();
		q.save();
	}

	public final void f() {
		q.delegate.onStop();
		q.save();
	}

	/** Runs lifecycle steps on the map view; the renderer is in-process, so they run at once. */
	public static final class LifecycleHelper {
		public final MapRenderer.MapViewDelegate delegate;
		/** The remote lifecycle delegate: none here, so the saved state in c is what gets saved. */
		public final Object b = null;
		public Bundle c;

		LifecycleHelper(MapRenderer.MapViewDelegate delegate) {
			this.delegate = delegate;
		}

		public void j(Bundle state, y6.d_2 step) {
			if (state != null)
				delegate.onCreate(state);
			step.run();
		}

		public void save() {
			if (c == null)
				c = new Bundle();
			delegate.onSaveInstanceState(c);
		}
	}
}
