/*
 * Handles clicks on MapEditFragment controls, one listener instance per action code, acting on the
 * fragment and its PoiEditViewModel. Some paths reset the edit by persisting a fresh PoiEditState
 * with status 0. Others start driving mode after a fine-location permission check, run
 * PoiEditActions, or store the map's target as the POI position and open the POI dialog.
 */
package app.poi;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.data.models.Poi;
import com.zalsator.meltavan.data.models.PoiDetails;
import com.zalsator.meltavan.ui.map.edit.MapEditFragment;

import app.dispatch.ui.PoiDialogFragment;
import errors.ErrorConsumer;
import actions.NoOpAction;
import app.util.NumberUtils;

import org.me.edispatchesapp.R;

public final class MapEditClickListener implements View.OnClickListener {
	public final int action;
	public final MapEditFragment fragment;
	public MapEditClickListener(MapEditFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0: {
				// reenableView is called even when the activity, view model or active check fails,
				// so this path does not skip it.
				view.setEnabled(false);
				final FragmentActivity activity = fragment.getActivity();
				if (activity != null && fragment.poiEditViewModel != null && fragment.isFragmentActive()) {
					final PoiEditViewModel viewModel = fragment.poiEditViewModel;
					final PoiEditState cleared = new PoiEditState();
					cleared.status = 0;
					viewModel.persistPoi(cleared);
					new PoiTypeSheetFragment().G(activity.getSupportFragmentManager(), "poi_selector");
				}
				fragment.reenableView(view);
				return;
			}
			case 1: {
				final Context context = fragment.getContext();
				if (context != null) {
					// A zero result from the check starts driving mode at once. Otherwise a
					// settings dialog is shown when a rationale is due, else the permission is
					// requested through the launcher if it is set.
					if (e0.f_2.a(context, "android.permission.ACCESS_FINE_LOCATION") == 0) fragment.startDrivingMode();
					else if (fragment.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) fragment.showPermissionSettingsDialog(R.string.descr_perm_fine_driving_mode);
					else {
						final androidx.activity.result.ActivityResultLauncher activityResultLauncher = fragment.activityResultLauncher;
						if (activityResultLauncher != null) activityResultLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
					}
				}
				return;
			}
			case 2:
				if (fragment.poiEditViewModel != null && fragment.isFragmentActive()) {
					final ed.a_2 disposables = fragment.disposables;
					final PoiEditViewModel viewModel = fragment.poiEditViewModel;
					final PoiEditActions task = new PoiEditActions(viewModel);
					final dd.a_2 completable = new kd.c_2(task, 0).f(ud.e_2.c);
					final NoOpAction onComplete = NoOpAction.INSTANCE;
					final jd.c_2 observer = new jd.c_2(0, onComplete, ErrorConsumer.INSTANCE);
					// The observer is subscribed and then passed to disposables.a. It is created
					// only while the view model exists and the fragment is active.
					completable.d(observer);
					disposables.a(observer);
				}
				return;
			case 3:
				if (fragment.poiEditViewModel != null && fragment.googleMap != null && fragment.isFragmentActive()) {
					view.setEnabled(false);
					final PoiEditViewModel viewModel = fragment.poiEditViewModel;
					final LatLng target = fragment.googleMap.f().q;
					final PoiEditState poiEdit = viewModel.getPoiEdit();
					if (poiEdit != null) {
						final PoiDetails edited = poiEdit.edited;
						if (edited != null) {
							final Poi poi = edited.poi;
							if (poi != null) {
								// Both coordinates pass through NumberUtils.roundCoordinate before
								// being stored, then the position is persisted with the rest of
								// the edit.
								poi.setPosition(new LatLng(NumberUtils.roundCoordinate(target.latitude), NumberUtils.roundCoordinate(target.longitude)));
								viewModel.persistPoi(poiEdit);
							}
						}
					}
					final int mapType = fragment.googleMap.i();
					// The POI dialog opens even when the edit state, details or poi is null and no
					// position was saved. It gets the value of googleMap.i() as mapType.
					final PoiDialogFragment poiDialog = new PoiDialogFragment();
					poiDialog.mapType = mapType;
					poiDialog.G(fragment.requireActivity().getSupportFragmentManager(), "dialog_poi");
					fragment.reenableView(view);
				}
				return;
			default: {
				final PoiEditViewModel viewModel = fragment.poiEditViewModel;
				if (viewModel != null) {
					// Unlike the code-0 reset, this one needs only a view model and does not check
					// isFragmentActive.
					final PoiEditState cleared = new PoiEditState();
					cleared.status = 0;
					viewModel.persistPoi(cleared);
				}
			}
		}
	}
}
