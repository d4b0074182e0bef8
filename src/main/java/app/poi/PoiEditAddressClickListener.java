/*
 * Handles the address screen's buttons, with behaviour chosen by the action code. Code 0 writes
 * the typed address into the edited point and goes back, while 1 and any unknown code just go
 * back. Code 2 starts locating the point and routes the result into the fragment through four
 * PoiAddressCallback instances. The locate request's handle is kept in the fragment's disposable
 * set.
 */
package app.poi;

import android.view.View;

import com.zalsator.meltavan.data.models.Address;
import com.zalsator.meltavan.data.models.Poi;
import com.zalsator.meltavan.data.models.PoiDetails;
import com.zalsator.meltavan.ui.map.edit.PoiEditAddressFragment;

import app.disposables.DisposableSet;
import app.common.ExceptionUtils;
import app.maps.internal.ViewUtils;
import adapters.Observer;
import app.mainthread.MainScheduler;
import consumer.ConsumerObserver;
import app.async.Call2;
import app.callbacks.ActionCallbacks;

public final class PoiEditAddressClickListener implements View.OnClickListener {
	public final int action;
	public final PoiEditAddressFragment fragment;
	public PoiEditAddressClickListener(PoiEditAddressFragment fragment, int n) {
		this.action = n;
		this.fragment = fragment;
	}
	public final void onClick(View view) {
		switch (this.action) {
			case 0: {
				view.setEnabled(false);
				PoiEditAddressFragment poiEditAddressFragment = this.fragment;
				PoiEditViewModel poiEditViewModel = poiEditAddressFragment.addressViewModel;
				Address address = poiEditAddressFragment.readAddressFromInputs();
				PoiEditState poiEditState = poiEditViewModel.getPoiEdit();
				PoiDetails poiDetails;
				Poi poi;
				// The address is written only when an edit state, its edited details and their poi
				// all exist. Otherwise the click only navigates back.
				if (poiEditState != null && (poiDetails = poiEditState.edited) != null && (poi = poiDetails.poi) != null) {
					poi.address = address;
					// The state is changed in place and the same object is passed back to the view
					// model.
					poiEditViewModel.persistPoi(poiEditState);
				}
				view.setEnabled(true);
				poiEditAddressFragment.goBack();
				break;
			}
			case 1: {
				this.fragment.goBack();
				break;
			}
			case 2: {
				view.setEnabled(false);
				PoiEditAddressFragment poiEditAddressFragment = this.fragment;
				DisposableSet disposableSet = poiEditAddressFragment.disposables;
				Call2 call2 = poiEditAddressFragment.addressViewModel.locatePoi(poiEditAddressFragment.requireContext())
						.observeOn(MainScheduler.getScheduler());
				PoiAddressCallback poiAddressCallback = new PoiAddressCallback(poiEditAddressFragment, 0);
				PoiAddressCallback poiAddressCallback2 = new PoiAddressCallback(poiEditAddressFragment, 1);
				PoiAddressCallback poiAddressCallback3 = new PoiAddressCallback(poiEditAddressFragment, 2);
				// Following PoiAddressCallback, instance 0 expects the subscription handle, 1 a
				// Throwable and 2 an Address. Instance 3 only does its job when run as an Action,
				// which hides progress.
				PoiAddressCallback countdown = new PoiAddressCallback(poiEditAddressFragment,3);
				ActionCallbacks actionCallbacks = new ActionCallbacks(1, poiAddressCallback3, countdown);
				try {
					ConsumerObserver consumerObserver = new ConsumerObserver(actionCallbacks, poiAddressCallback2, 1);
					try {
						call2.subscribe(new Observer(consumerObserver, poiAddressCallback));
					}
					catch (NullPointerException nullPointerException) {
						// A NullPointerException passes through unchanged. Any other non-fatal
						// error is wrapped in a new NullPointerException with the cause attached.
						throw nullPointerException;
					}
					catch (Throwable throwable) {
						ViewUtils.rethrowIfFatal(throwable);
						NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
						nullPointerException.initCause(throwable);
						throw nullPointerException;
					}
				}
				catch (NullPointerException nullPointerException) {
					throw nullPointerException;
				}
				catch (Throwable throwable) {
					throw ExceptionUtils.toNullPointerException(throwable, "subscribeActual failed", throwable);
				}
				// The set keeps actionCallbacks, not the Observer, as the handle for this request.
				disposableSet.add(actionCallbacks);
				// The button is re-enabled right after subscribing, so it is usable again before
				// the location arrives.
				view.setEnabled(true);
				break;
			}
			default: {
				this.fragment.goBack();
			}
		}
	}
}
