/*
 * Routes location-search events to a LocationSearchMapEditFragment. An action code fixed at
 * construction picks the reaction each time accept runs, and run always hides the progress
 * display. Errors come through the same accept, so the object passed must match the cast its code
 * expects.
 */
package app.poi;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.ui.map.LocationBias;
import com.zalsator.meltavan.ui.map.MapViewModel;
import com.zalsator.meltavan.ui.map.edit.LocationSearchMapEditFragment;
import com.zalsator.meltavan.ui.map.edit.MapEditFragment;

import app.dispatch.ui.LocationBiasRequest;

public final class LocationSearchCallback implements app.functions.Consumer, app.functions.Action {
	public final int action;
	public final LocationSearchMapEditFragment fragment;
	public LocationSearchCallback(LocationSearchMapEditFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public void accept(Object o) {
		// Code 3 and any unlisted value reach the default branch, so for them o must be a
		// Throwable. Code 0 expects a LatLng and code 1 ignores o.
		switch (action) {
			case 0: fragment.setupViewModel(new LocationBiasRequest((LatLng) o, LocationBias.Type.SUBSCRIBER)); return;
			case 1: fragment.setupViewModel(null); return;
			case 2: fragment.showProgress(); return;
			case 4: fragment.reportError("getting predictions", (Throwable) o); return;
			case 5: {
				final LatLng location = (LatLng) o;
				final Fragment parentFragment = fragment.getParentFragment();
				// The dialog is dismissed whenever the parent is a DialogFragment, even when its
				// own parent is not a MapEditFragment and no map work happens.
				if (parentFragment instanceof androidx.fragment.app.DialogFragment) {
					final androidx.fragment.app.DialogFragment parentDialog = (androidx.fragment.app.DialogFragment) parentFragment;
					final Fragment assistantParent = parentFragment.getParentFragment();
					if (assistantParent instanceof MapEditFragment) {
						final MapEditFragment mapFragment = (MapEditFragment) assistantParent;
						final q3.e_2 mapWrapper = mapFragment.googleMap;
						if (mapWrapper != null) {
							final l7.d_2 marker = mapFragment.lastEvent;
							// With no stored lastEvent, the result of mapWrapper.a is kept in
							// lastEvent, so later picks call d on it instead of calling a again.
							if (marker == null) {
								final l7.e_2 markerOptions = new l7.e_2();
								markerOptions.s(location);
								mapFragment.lastEvent = mapWrapper.a(markerOptions);
							} else marker.d(location);
						}
					}
					parentDialog.dismiss();
				}
				// These view-model updates run on every code-5 call, whatever the parent fragments
				// are.
				final MapViewModel mapViewModel = fragment.mapViewModel;
				mapViewModel.stateOne.i(location);
				mapViewModel.resetLocationState();
				return;
			}
			default: fragment.reportError("updating address", (Throwable) o);
		}
	}

	@Override
	public void run() {
		fragment.hideProgress();
	}
}
