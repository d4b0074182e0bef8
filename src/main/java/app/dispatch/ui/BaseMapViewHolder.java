/*
 * Base recycler row that shows a location on an embedded map. The location may arrive before or
 * after the map. bindLocation always stores it but draws only after onMapReady has stored a map
 * and maps are enabled, and onMapReady replays the stored location. A listener parked in
 * pendingListener before the map exists is handed over under lock when the map arrives. Subclasses
 * supply the tile overlay source.
 */
package app.dispatch.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.ui.map.MapBaseFragment;

import java.lang.ref.WeakReference;

import app.callbacks.MapTaskCallback;
import app.maps.internal.MapReadyCallback;
import app.maps.internal.ViewUtils;
import app.helpers.AppUtils;

public abstract class BaseMapViewHolder extends RecyclerView.ViewHolder implements
        MapReadyCallback {
    public final float defaultZoom = 15f;
    /**
     * Weak so that a recycled holder does not keep its screen's context alive; once the context is
     * cleared, the context-based map setup is skipped.
     */
    public final WeakReference<Context> contextRef;
    public final Object lock = new Object();
    public final boolean mapEnabled;
    public MapView mapView;
    public q3.e_2 googleMap;
    public LatLng location;
    public MapTaskCallback pendingListener;

    public BaseMapViewHolder(View view, boolean mapEnabled) {
        super(view);
        this.contextRef = new WeakReference<>(view.getContext());
        this.mapEnabled = mapEnabled;
    }

    public final void bindLocation(LatLng location) {
        this.location = location;
        // Expects mapView to be assigned by the time a map is present, since both branches below
        // use it.
        if (googleMap == null || !mapEnabled) {
            return;
        }
        if (location == null) {
            mapView.setVisibility(View.GONE);
        } else {
            mapView.setVisibility(View.VISIBLE);
            googleMap.clear();
            // Centers on the location at zoom 15.
            googleMap.moveCamera(f4_2.i(location, defaultZoom));
            googleMap.getUiSettings().applyDefaults();
            Context context = contextRef.get();
            if (context != null) {
                googleMap.setMapType(AppUtils.getMapType(context));
                googleMap.addTileOverlay(createTileProvider(context));
                googleMap.setMapStyle(MapBaseFragment.getMapStyle(context));
            }
        }
    }

    public abstract l7.e_2 createTileProvider(Context context);

    @Override
    public final void onMapReady(q3.e_2 map) {
        Context context = contextRef.get();
        if (context == null) {
            // With the context gone the map is never stored, so later binds stay no-ops.
            return;
        }
        ViewUtils.initialize(context.getApplicationContext());
        googleMap = map;
        // A listener set before the map was ready is applied now.
        synchronized (lock) {
            if (pendingListener != null) {
                googleMap.setMapListener(pendingListener);
                pendingListener = null;
            }
        }
        bindLocation(location);
    }
}
