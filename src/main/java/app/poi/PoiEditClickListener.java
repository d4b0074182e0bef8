/*
 * Dispatches clicks on the POI edit form by the action fixed at construction. The save action
 * checks the form, builds a create or update request from the stored edit or an error status,
 * subscribes PoiEditCallback actions 2 and 3 to its result with progress callbacks around them,
 * and registers the observer with the fragment's disposables. Other actions open the subscriber or
 * type pickers, clear the name, save and navigate on, open a new attachment screen or go back.
 */
package app.poi;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.data.models.Address;
import com.zalsator.meltavan.data.models.Poi;
import com.zalsator.meltavan.data.models.PoiDetails;
import com.zalsator.meltavan.ui.availability.MultiListAdapter;
import com.zalsator.meltavan.ui.map.edit.PoiEditFragment;
import com.zalsator.meltavan.ui.map.edit.PoiNewAttachment;

import app.navigation.PoiEditDirections;

import java.util.ArrayList;

import org.me.edispatchesapp.R;

public final class PoiEditClickListener implements View.OnClickListener {
	public final int action;
	public final PoiEditFragment fragment;
	public PoiEditClickListener(PoiEditFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0: fragment.showSubscriberSelector(view); return;
			case 1: fragment.onPoiTypeClick(view); return;
			case 2: {
				final TextView nameView = fragment.nameEditText;
				if (nameView != null) nameView.setText("");
				return;
			}
			case 3: {
				// When the check on the type text holds, the type field shows a required error and
				// nothing is saved.
				if (com.bumptech.glide.c_2.u(com.bumptech.glide.c_2.m(fragment.typeEditText))) fragment.typeLayout.setError(fragment.getString(R.string.error_required));
				else {
					final ed.a_2 disposables = fragment.disposables;
					final PoiEditViewModel viewModel = fragment.viewModel;
					final Context context = fragment.requireContext();
					final Boolean inService = fragment.inServiceSwitch.isChecked();
					final String name = com.bumptech.glide.c_2.m(fragment.nameEditText);
					final String notes = com.bumptech.glide.c_2.m(fragment.notesEditText);
					final MultiListAdapter attributeEditor = fragment.attributeEditor;
					final ArrayList attributes = attributeEditor == null ? null : attributeEditor.toAttributes();
					// A missing edit state, edited details or POI each yields ERROR_NO_POI, and a
					// POI without position yields ERROR_NO_LOCATION; these still reach
					// PoiEditCallback action 2, which shows them as a failed save.
					final PoiEditState poiEdit = viewModel.getPoiEdit();
					dd.o_2 save;
					if (poiEdit != null) {
						final ArrayList newAttachments = poiEdit.newAttachments;
						final PoiDetails edited = poiEdit.edited;
						if (edited != null) {
							final Poi poi = edited.poi;
							if (poi != null) {
								if (poi.getPosition() == null) save = dd.o_2.c(PoiStatus.ERROR_NO_LOCATION);
								else {
									final PoiDetails details = poiEdit.edited;
									final Poi editedPoi = details.poi;
									final Integer ownerSubscriberId = editedPoi.ownerSubscriberId;
									final PoiFieldErrors poiFieldErrors = new PoiFieldErrors();
									poiFieldErrors.subscriberError = 0;
									poiFieldErrors.typeError = 0;
									// Only the owner subscriber is checked here and typeError
									// stays 0; on failure the errors go into saved state, where
									// the observer added by PoiEditCallback action 1 receives
									// them, and the result is ERROR_VALIDATE.
									if (ownerSubscriberId == null) poiFieldErrors.subscriberError = R.string.error_no_subscriber;
									if (poiFieldErrors.subscriberError == 0) {
										// An id of 0 takes the create path through
										// PoiCreateEmitter; any other id builds a PoiUpdateEmitter
										// that also carries the id, display id, context and the
										// removed and existing attachments.
										if (details != null && editedPoi != null && editedPoi.id == 0L) {
											// Unboxing cannot fail here because a null owner
											// subscriber id already went to the error branch.
											final int subscriberId = ownerSubscriberId;
											final Poi typedPoi = poiEdit.edited.poi;
											final Integer ownerSubaccountId = typedPoi.ownerSubaccountId;
											final Integer typeId = typedPoi.typeId;
											final Poi placedPoi = poiEdit.edited.poi;
											final Address address = placedPoi.address;
											final LatLng position = placedPoi.getPosition();
											final PoiCreateEmitter create = new PoiCreateEmitter(viewModel, subscriberId, ownerSubaccountId, typeId, inService, name, address, notes, position, attributes, newAttachments);
											save = new nd.z_2(create, 1).g(ud.e_2.c);
										} else {
											final long id = editedPoi.id;
											final long displayId = editedPoi.displayId;
											final int subscriberId = poiEdit.edited.poi.ownerSubscriberId;
											final Poi typedPoi = poiEdit.edited.poi;
											final Integer ownerSubaccountId = typedPoi.ownerSubaccountId;
											final Integer typeId = typedPoi.typeId;
											final Poi placedPoi = poiEdit.edited.poi;
											final Address address = placedPoi.address;
											final LatLng position = placedPoi.getPosition();
											final ArrayList removedAttachments = poiEdit.removedAttachments;
											final ArrayList attachments = poiEdit.attachments;
											final PoiUpdateEmitter update = new PoiUpdateEmitter(viewModel, id, displayId, subscriberId, ownerSubaccountId, typeId, inService, name, address, notes, position, attributes, newAttachments, context, removedAttachments, attachments);
											save = new nd.z_2(update, 1).g(ud.e_2.c);
										}
									} else {
										viewModel.savedState.set("PoiEditViewModel.poiFieldErrors", poiFieldErrors);
										save = dd.o_2.c(PoiStatus.ERROR_VALIDATE);
									}
								}
							} else save = dd.o_2.c(PoiStatus.ERROR_NO_POI);
						} else save = dd.o_2.c(PoiStatus.ERROR_NO_POI);
					} else save = dd.o_2.c(PoiStatus.ERROR_NO_POI);
					// Two separate progress callbacks are made: innerCallback wraps the observer
					// and outerCallback wraps that wrapper.
					final dd.o_2 observedSave = save.d(cd.b_2.a());
					final PoiEditProgressCallback outerCallback = new PoiEditProgressCallback(fragment, view);
					final PoiEditProgressCallback innerCallback = new PoiEditProgressCallback(fragment, view);
					final PoiEditCallback onSuccess = new PoiEditCallback(fragment, 2);
					final PoiEditCallback onError = new PoiEditCallback(fragment, 3);
					final jd.c_2 observer = new jd.c_2(1, onSuccess, onError);
					// Subscribe the observer wrapped with the progress callbacks
					try {
						final consumer.ConsumerObserver wrappedObserver = new consumer.ConsumerObserver(observer, innerCallback, 1);
						// A NullPointerException passes straight through; any other throwable not
						// rethrown by rethrowIfFatal becomes the cause of a new
						// NullPointerException, and the outer catch passes remaining throwables
						// with the message to r6.n_2.e and throws its result.
						try {
							observedSave.e(new adapters.Observer(wrappedObserver, outerCallback));
						} catch (NullPointerException e) {
							throw e;
						} catch (Throwable e) {
							app.maps.internal.ViewUtils.rethrowIfFatal(e);
							Throwable failure = new NullPointerException("subscribeActual failed");
							failure.initCause(e);
							throw failure;
						}
					} catch (NullPointerException e) {
						throw e;
					} catch (Throwable e) {
						throw r6.n_2.e(e, "subscribeActual failed", e);
					}
					// The observer is registered only after subscribing succeeds; if subscribing
					// throws, it is never added.
					disposables.a(observer);
				}
				return;
			}
			case 4: view.setEnabled(false);
			// Edits are saved only when a view model exists, but navigation runs either way and
			// the view is re-enabled right after.
			if (fragment.viewModel != null) fragment.saveEdits();
			fragment.navigateIfCurrentWith(R.id.poiEditFragment, new PoiEditDirections());
			view.setEnabled(true); return;
			case 5: {
				// The null checks let this handler run without a clicked view; a fresh empty
				// attachment is passed as the navigation argument.
				if (view != null) view.setEnabled(false);
				final PoiNewAttachment attachment = new PoiNewAttachment();
				final PoiEditToNewAttachmentArgs args = new PoiEditToNewAttachmentArgs(attachment);
				fragment.navigateIfCurrentWith(R.id.poiEditFragment, args);
				if (view != null) view.setEnabled(true);
				return;
			}
			case 6: fragment.goBack(); return;
			// Action 6 and the default both go back; only the default disables the view around it.
			default: view.setEnabled(false);
			fragment.goBack();
			view.setEnabled(true);
		}
	}
}
