/*
 * Keeps the map screen's state in a view model: the location button mode, the current filter with
 * its detail settings, and the loaders for points of interest and their attachments. A new filter
 * goes through updateMapParams, which pushes it, with detailLevel and showDetails, into tileLoader
 * and hands map type changes to resultLiveData. mapParams must be set before updateMapParams is
 * called. Whether it is set also decides which pipeline createSearchSource builds.
 */
package com.zalsator.meltavan.ui.map;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.i0_2;

import app.dispatch.ui.MapFilter;

import app.helpers.AppUtils;

import app.state.MultiHolder;

import app.rx.ZipOperator;

import app.cache.schema.PoiLogDispatcher;

import app.chat.sync.PoiAttachmentRepository;

import app.chat.CallbackDispatcher;

import app.transport.TaskDispatcher;

public class MapViewModel extends AndroidViewModel {

    public enum MyLocationState {
        NONE,
        MY_LOCATION,
        FOLLOWING,
    }

    public final i0_2 stateOne = new i0_2();
    public final i0_2<Integer> resultLiveData = new i0_2<>();
    public final i0_2 errorLiveData = new i0_2();
    /**
     * Starts at NONE; toggleMyLocation and resetLocationState are what move it.
     */
    public final i0_2<MyLocationState> locationState = new i0_2<>(MyLocationState.NONE);

    public final MultiHolder locationRepository;
    public MapFilter mapParams;
    public Location myLocation;
    public boolean showDetails = false;
    public DetailLevel detailLevel;
    public final boolean isLowEnd;

    public final PoiLogDispatcher tileLoader;
    /** Marker bitmaps rendered so far, one per (icon, in service, has attachments). */
    public final java.util.HashMap markerIcons = new java.util.HashMap();
    public final PoiAttachmentRepository repository;
    /**
     * The camera centre the last viewport load was made for; the map's POIs follow it outside
     * cache mode.
     */
    public final i0_2<LatLng> lastLoadTarget = new i0_2<>();
    /** While true, camera moves start no viewport load. */
    public boolean viewportLoadingSuspended;

    public MapViewModel(Application application) {
        super(application);
        application.getApplicationContext();
        tileLoader = new PoiLogDispatcher();
        repository = new PoiAttachmentRepository(application);
        locationRepository = new MultiHolder(application);

        // Computed once at construction and fixed for the view model's lifetime.
        isLowEnd = AppUtils.shouldUseReducedDetail(application.getApplicationContext());
    }

    public final ZipOperator createSearchSource(Context context) {
        // Before any filter is set, the attachments stream is paired with a callback that also
        // gets the context; after that, a task dispatcher is used instead.
        if (mapParams == null) {
            return new ZipOperator(repository.loadAttachments(), new CallbackDispatcher(18, this, context), 1);
        } else {
            return new ZipOperator(repository.loadAttachments(), new TaskDispatcher(this, 11), 1);
        }
    }

    public final void toggleMyLocation() {
        f0_2<MyLocationState> liveState = locationState;
        MyLocationState value = liveState.d();
        // MY_LOCATION goes to FOLLOWING, while NONE and FOLLOWING both go to MY_LOCATION, so after
        // the first tap repeated taps alternate between the two active modes; a null value changes
        // nothing.
        if (value != null) {
            switch (value) {
                case MY_LOCATION:
                    locationState.i(MyLocationState.FOLLOWING);
                    break;
                default:
                    locationState.i(MyLocationState.MY_LOCATION);
                    break;
            }
        }
    }

    /** The locate button: with location permission, it moves the location mode on. */
    public final void requestLocationUpdates() {
        toggleMyLocation();
    }

    public final void resetLocationState() {
        f0_2<MyLocationState> liveState = locationState;
        MyLocationState value = liveState.d();
        // The write happens only when the mode is something other than NONE; a null or NONE value
        // is left as it is.
        if (value != null && value != MyLocationState.NONE) {
            liveState.i(MyLocationState.NONE);
        }
    }

    public final boolean updateMapParams(MapFilter other) {
        // Throws NullPointerException if mapParams was never set. An equal filter returns false
        // and leaves everything untouched.
        if (!mapParams.equals(other)) {
            // Captured before mapParams is replaced. For example, a type going from 1 to 2 makes
            // this true, and only then is the new type handed to resultLiveData.
            final boolean isTypeChanged = mapParams.mapType != other.mapType;

            mapParams = other;
            final Context ctx = getApplication().getApplicationContext();
            MapViewModel.this.tileLoader.applyVisibility(ctx, other, detailLevel, showDetails);

            if (isTypeChanged) {
                Integer result = other.mapType;

                resultLiveData.k(result);
            }
            tileLoader.applyVisibility(getApplication().getApplicationContext(), mapParams, detailLevel, showDetails);
            // True tells the caller that the filter actually changed.
            return true;
        }
        return false;
    }
}
