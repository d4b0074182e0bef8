/*
 * Delivers a static Google Map through a Call2: subscribeActual stores the callback under lock and
 * gives it readyState, and unless that is already done it calls mapView.b(null), then
 * mapView.a(this). When onMapReady runs, it clears the map, adds one marker at position, applies
 * map type and style, measures and lays out the view at a fixed pixel size, and registers a
 * callback over a binder transaction.
 */
package app.maps;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import com.zalsator.meltavan.ui.map.MapBaseFragment;

import app.settings.SignalFlagRunnable;

import app.helpers.AppUtils;

import app.maps.internal.MapEventStub;
import app.maps.internal.MapReadyCallback;
import app.maps.internal.ViewUtils;

import app.async.Call2;
import app.callbacks.ResultCallback2;

import app.binder.ParcelHelper;

import mapmodel.MarkerBitmap;


import java.lang.ref.WeakReference;

/**
 * A {@link Call2} that initializes a static Google Map.
 */
public final class StaticMapView extends Call2 implements MapReadyCallback {
	
	/** The position at which the static map is centered. */
	public final LatLng position;
	
	/**
	 * Pixel sizes, converted from dp once in the constructor and used as exact measure specs in
	 * onMapReady.
	 */
	public final int width;
	public final int height;
	
	public final MapView mapView;
	public final MarkerBitmap mapListener;
	
	/**
	 * Held weakly so the view does not keep the context alive; onMapReady skips all work once it
	 * has been cleared.
	 */
	public final WeakReference contextRef;
	
	// Concurrency
	public final Object lock = new Object();
	public ResultCallback2 callback;
	/**
	 * Created fresh for each subscription; if its done flag is set by the time the callback has
	 * received it, no map work starts.
	 */
	public SignalFlagRunnable readyState;
	
	/**
	 * Prepares a {@link StaticMapView}. Width and height are given in dp.
	 * 
	 * @param markerListener
	 *            If not <code>null</code>, it is set on the marker placed at the map's position.
	 */
	public StaticMapView(Context context, LatLng position, float zoom, int width, int height, MarkerBitmap markerListener) {
		this.position = position;
		this.mapListener = markerListener;
		GoogleMapOptions options = new GoogleMapOptions();
		options.B = options.v = false;
		// Centers the camera on position at the given zoom, with tilt and bearing of 0.
		options.t = new CameraPosition(position, zoom, 0f, 0f);
		options.A = true;
		this.mapView = new MapView(context, options);
		this.contextRef = new WeakReference<>(context);
		this.width = ViewUtils.dpToPx(width, context);
		this.height = ViewUtils.dpToPx(height, context);
	}
	
	@Override
	public final void subscribeActual(ResultCallback2 callback) {
		readyState = new SignalFlagRunnable(1);
		readyState.done = false;
		synchronized (lock) {
			this.callback = callback;
			callback.a(readyState);
		}
		
		if (!readyState.done) {
			mapView.b(null);
			mapView.a(this);
		}
	}
	
	/*
	 * ! -- MapReadyCallback implementation -- !
	 */
	
	@Override
	public final void onMapReady(q3.e_2 map) {
		Context context = (Context)contextRef.get();
		if (context != null) {
			// Removes existing map content before the single marker is added.
			map.clear();

			l7.e_2 provider = new l7.e_2();
			provider.setPosition(position);
			if (mapListener != null)
				provider.t = mapListener;
			map.addMarker(provider);
			map.setMapType(AppUtils.getMapType(context));
			map.setMapStyle(MapBaseFragment.getMapStyle(context));

			int width = this.width;
			int height = this.height;
			// EXACTLY specs force the view to width by height pixels, whatever size it would pick
			// itself.
			mapView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
			mapView.layout(0, 0, width, height);
			io.sentry.android.core.internal.gestures.c_2 mapCallback = new io.sentry.android.core.internal.gestures.c_2(this, 15);
			k7.f_2 proxy = map.q;
			// Registers the callback with the map delegate through a raw binder call
			try {
				// The stub wraps mapCallback as a binder and is written into a parcel from the map
				// proxy, which is sent with transaction code 42; the reply parcel is recycled at
				// once.
				MapEventStub stub = new MapEventStub(mapCallback);
				Parcel parcel = proxy.obtainData();
				ParcelHelper.writeBinder(parcel, stub);
				proxy.transactAndReadReply(parcel, 42).recycle();
			}
			catch (RemoteException e) {
				// RemoteException is checked, so it is rethrown as the unchecked
				// RuntimeRemoteException that onMapReady can propagate.
				throw new RuntimeRemoteException(e);
			}
		}
	}
}
