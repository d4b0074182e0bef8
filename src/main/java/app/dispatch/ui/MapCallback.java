/*
 * Routes map fragment events through one object that acts as a consumer, an action and a
 * permission-result callback, with kind choosing the branch. The consumer kinds handle a picked
 * point, location errors, POI detail results, camera moves, map type changes and error reports,
 * and any unlisted kind disables the current-location button. run either reapplies tile visibility
 * for kind 2 or re-enables that button, so the two default branches switch the button off and back
 * on as a pair. onPermissionResult ignores kind and turns the location UI on or off according to
 * the granted flag.
 */
package app.dispatch.ui;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.ui.map.EmptyLocationResultException;
import com.zalsator.meltavan.ui.map.MapBaseFragment;
import com.zalsator.meltavan.ui.map.MapViewModel;

import java.util.ArrayList;
import java.util.List;

import org.me.edispatchesapp.R;

import app.diagnostics.SupportDiagnostics;
import app.functions.Action;
import app.functions.Consumer;
import app.results.ResultCallback;

public final class MapCallback implements Consumer, Action, ResultCallback {

    public final MapBaseFragment mapFragment;
    public final int kind;

    public MapCallback(MapBaseFragment mapFragment, int kind) {
        this.kind = kind;
        this.mapFragment = mapFragment;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                mapFragment.onLatLngPicked((LatLng)value);
                return;
            case 1: {
                Throwable error = (Throwable) value;
                // The location-unavailable message is shown only while the fragment still has a
                // context. Every error, of this type or not, is logged afterwards.
                if (error instanceof EmptyLocationResultException) {
                    if (mapFragment.getContext() != null) {
                        mapFragment.showLocationUnavailable();
                    }
                }
                SupportDiagnostics.logThrowable(error);
                return;
            }
            case 3: {
                final List list = (List) value;
                // Results that arrive after the fragment stops being active are dropped before any
                // marker lookup.
                if (!mapFragment.isFragmentActive()) {
                    return;
                }
                // Sized for every result, but only results whose location matches a marker on the
                // map are added; unmatched results are skipped.
                final ArrayList<l7.d_2> newMarkers = new ArrayList<>(list.size());
                for (PoiDetailsResult detailsResult : (List<PoiDetailsResult>) list) {
                    final l7.d_2 item =
                            mapFragment.googleMap.findMarker(detailsResult.location);
                    if (item != null) {
                        item.setDetails(detailsResult.details);
                        newMarkers.add(item);
                    }
                }
                ((ArrayList) mapFragment.mapViewModel.tileLoader.secondary).addAll(newMarkers);
                return;
            }
            case 4: {
                Throwable error = (Throwable) value;
                SupportDiagnostics.logThrowable(error);
                mapFragment.handleError("getting pois", error);
                return;
            }
            case 5: {
                LatLng target = (LatLng) value;
                // DEFAULT_LOCATION is shown zoomed out at 4. Any other target uses 13.
                mapFragment.moveCamera(target, target.equals(MapBaseFragment.DEFAULT_LOCATION) ? 4.0F : 13.0F);
                return;
            }
            case 7: {
                MapFilter filter = (MapFilter) value;
                mapFragment.googleMap.setMapType(filter.mapType);
                return;
            }
            case 8:
                mapFragment.handleError("getting location for device", (Throwable) value);
                return;
            case 10:
                mapFragment.handleError("Refreshing points from server", (Throwable) value);
                return;
            default: {
                View refreshButton = mapFragment.currentLocationButton;
                if (refreshButton != null) {
                    refreshButton.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                final MapBaseFragment fragment = this.mapFragment;
                if (!fragment.isFragmentActive()) {
                    return;
                }
                MapViewModel mapViewModel = fragment.mapViewModel;
                if (mapViewModel == null) {
                    return;
                }
                // Visibility is recomputed from the view model's current map parameters, detail
                // level and details flag, using the application context rather than the
                // fragment's.
                mapViewModel
                        .tileLoader
                        .applyVisibility(
                                mapViewModel.getApplication().getApplicationContext(),
                                mapViewModel.mapParams,
                                mapViewModel.detailLevel,
                                mapViewModel.showDetails);
                return;
            }
            default: {
                View refreshButton = this.mapFragment.currentLocationButton;
                if (refreshButton != null) {
                    refreshButton.setEnabled(true);
                }
            }
        }

    }

    @Override
    public void onPermissionResult(Object result) {
        final MapBaseFragment fragment = this.mapFragment;
        // A false result opens the settings dialog for the location permission and shows location
        // as disabled, then returns.
        if (!((Boolean)result)) {
            fragment.showPermissionSettingsDialog(R.string.descr_perm_location_map);
            fragment.showLocationDisabled();
            return;
        }
        // showLocationEnabled runs both before and after toggleMyLocation. The toggle is skipped
        // when the view model is null.
        fragment.showLocationEnabled();
        final MapViewModel mapViewModel = fragment.mapViewModel;
        if (mapViewModel != null) {
            mapViewModel.toggleMyLocation();
        }
        fragment.showLocationEnabled();
    }
}
