/*
 * Handles results for the map edit fragment: accept picks its reaction from the action fixed at
 * construction, and b takes the fine location permission result, starting driving mode when
 * granted or pointing the user to settings and disabling it when not.
 */
package app.poi;

import android.graphics.Bitmap;
import android.view.View;

import com.zalsator.meltavan.ui.map.edit.MapEditFragment;

import app.dispatch.ui.MapFilter;
import app.dispatch.ui.MapFilterFragment;

import org.me.edispatchesapp.R;

public final class MapEditCallback implements app.functions.Consumer, e.b_2 {
	public final int action;
	public final MapEditFragment fragment;
	public MapEditCallback(MapEditFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public void accept(Object o) {
		switch (action) {
			case 0: {
				final MapFilter filter = (MapFilter) o;
				// Clusters are switched off in the filter before it is passed to
				// MapFilterFragment.newInstance with the child fragment manager.
				filter.showClusters = false;
				MapFilterFragment.newInstance(filter).G(fragment.getChildFragmentManager(), "dialog_map_layers");
				return;
			}
			case 1: fragment.reportError("creating map layer dialog", (Throwable) o); return;
			case 2: fragment.newLastPoiButton.setImageBitmap((Bitmap) o);
				fragment.newLastPoiButton.setVisibility(View.VISIBLE); return;
			// Every action other than 0, 1 and 2 treats the argument as the crosshair bitmap and
			// makes the crosshair visible.
			default: fragment.crosshairView.setImageBitmap((Bitmap) o);
			fragment.crosshairView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void b(Object o) {
		final boolean isGranted = (Boolean) o;
		if (isGranted) {
			fragment.startDrivingMode();
			fragment.enableDrivingMode();
			return;
		}
		fragment.showPermissionSettingsDialog(R.string.descr_perm_fine_driving_mode);
		fragment.disableDrivingMode();
	}
}
