/*
 * Carries a PoiEditFragment's reactions to loading subscribers, saving and deleting a point. An
 * action code fixed at construction picks what accept does with each result or Throwable. Method c
 * copies the form fields into the view model, marks the edit with status 1 and closes the parent
 * sheet. run hides the progress indicator that codes 4 and 9 show.
 */
package app.poi;

import android.view.View;

import com.zalsator.meltavan.data.models.PoiDetails;
import com.zalsator.meltavan.ui.availability.MultiListAdapter;
import com.zalsator.meltavan.ui.map.edit.PoiEditFragment;

import app.alerts.WindowUtils;
import app.dialog.MessageDialogs;

import java.io.FileNotFoundException;
import java.util.List;

import org.me.edispatchesapp.R;

public final class PoiEditCallback implements j7.c_2, app.functions.Consumer, app.functions.Action, app.cache.schema.ConfigProvider {
	public final int action;
	public final PoiEditFragment fragment;
	public PoiEditCallback(PoiEditFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public void accept(Object o) {
		switch (action) {
			case 1: {
				final List subscribers = (List) o;
				fragment.subscribers = subscribers;
				// Only more than one subscriber shows subscriberLayout. A list of one or zero
				// hides it with GONE.
				if (subscribers.size() > 1) fragment.subscriberLayout.setVisibility(View.VISIBLE);
				else fragment.subscriberLayout.setVisibility(View.GONE);
				final PoiEditViewModel viewModel = fragment.viewModel;
				// The saved-state observers are attached only after the subscriber list arrives,
				// with PoiEditObserver code 0 on the edit and code 1 on the field errors.
				if (viewModel != null) {
					viewModel.savedState.getLiveData("PoiEditViewModel.poiEdit").observe(fragment.getViewLifecycleOwner(), new PoiEditObserver(fragment, 0));
					fragment.viewModel.savedState.getLiveData("PoiEditViewModel.poiFieldErrors").observe(fragment.getViewLifecycleOwner(), new PoiEditObserver(fragment, 1));
				}
				return;
			}
			case 2: {
				final PoiStatus status = (PoiStatus) o;
				// Nothing is shown once the fragment is inactive. A successful save clears the
				// persisted edit to status 0 before navigating back.
				if (fragment.isFragmentActive())
					if (status == PoiStatus.SUCCESS) {
						final PoiEditViewModel viewModel = fragment.viewModel;
						final PoiEditState cleared = new PoiEditState();
						cleared.status = 0;
						viewModel.persistPoi(cleared);
						MessageDialogs.showToast(R.string.msg_save_poi_success, fragment.requireContext());
						fragment.navigateBack();
					} else MessageDialogs.showSnackbar(fragment.getView(), R.string.msg_save_poi_fail);
				return;
			}
			case 3: {
				final Throwable error = (Throwable) o;
				// A FileNotFoundException cause gets a plain snackbar, shown only when a root view
				// exists and the fragment is active. Every other error goes to reportError.
				if (error.getCause() instanceof FileNotFoundException) {
					final View rootView = fragment.getRootView();
					if (rootView != null && fragment.isFragmentActive()) MessageDialogs.showSnackbarText(rootView, "File Not Found");
				} else fragment.reportError("saving a point", error);
				return;
			}
			case 4: WindowUtils.hideKeyboard(fragment.getActivity()); if (fragment.progressIndicator != null) fragment.progressIndicator.setVisibility(View.VISIBLE); return;
			case 6: fragment.reportError("getting create subscribers", (Throwable) o); return;
			case 7: {
				final boolean deleted = (Boolean) o;
				if (fragment.isFragmentActive())
					if (deleted) {
						MessageDialogs.showToast(R.string.msg_delete_poi_success, fragment.requireContext());
						fragment.dismissParentSheet();
					} else MessageDialogs.showSnackbar(fragment.getView(), R.string.msg_delete_poi_fail);
				return;
			}
			case 8: fragment.reportError("deleting a point", (Throwable) o); return;
			case 9: WindowUtils.hideKeyboard(fragment.getActivity()); if (fragment.progressIndicator != null) fragment.progressIndicator.setVisibility(View.VISIBLE); return;
			case 10: fragment.reportError("updating address", (Throwable) o); return;
			// Codes 0, 5 and any other unlisted value land here and are reported as
			// marker-creation errors.
			default: fragment.reportError("creating marker", (Throwable) o);
		}
	}

	@Override
	public void c() {
		// The map view stays disabled for the whole update and is re-enabled at the end on every
		// path, including an inactive fragment or a missing view model.
		fragment.mapView.setEnabled(false);
		if (fragment.isFragmentActive()) {
			final PoiEditViewModel viewModel = fragment.viewModel;
			if (viewModel != null) {
				final Boolean inService = fragment.inServiceSwitch.isChecked();
				final String name = com.bumptech.glide.c_2.m(fragment.nameEditText);
				final String notes = com.bumptech.glide.c_2.m(fragment.notesEditText);
				final MultiListAdapter attributeEditor = fragment.attributeEditor;
				// A null attributeEditor passes null attributes rather than skipping the update.
				viewModel.updatePoi(inService, name, notes, attributeEditor == null ? null : attributeEditor.toAttributes());
				final PoiEditViewModel currentViewModel = fragment.viewModel;
				final PoiEditState poiEdit = currentViewModel.getPoiEdit();
				if (poiEdit != null) {
					final PoiDetails edited = poiEdit.edited;
					if (edited != null && edited.poi != null) {
						// Status 1 is persisted only when the edit holds both details and a poi,
						// but the sheet is dismissed either way.
						poiEdit.status = 1;
						currentViewModel.persistPoi(poiEdit);
					}
				}
				fragment.dismissParentSheet();
			}
		}
		fragment.mapView.setEnabled(true);
	}

	@Override
	public void run() {
		// INVISIBLE keeps the indicator's layout space, unlike GONE.
		if (fragment.progressIndicator != null) fragment.progressIndicator.setVisibility(View.INVISIBLE);
	}
}
