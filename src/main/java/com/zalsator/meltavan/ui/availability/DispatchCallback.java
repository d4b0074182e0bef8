/*
 * Implements many callback interfaces in one class, so a single small object can serve as a
 * status-toggle rollback, a response sender, a POI distance filter, a marker bitmap builder, a
 * POI-type editor, an alert loader and several one-line view actions. The methods accept, apply
 * and subscribe(CancellableEmitter) switch on kind to pick a branch, while the other methods
 * ignore kind. Each branch casts target to the type it expects and reads index as its integer
 * argument. The object holds no mutable state: the constructor fixes all three fields, and every
 * call only reads them.
 */
package com.zalsator.meltavan.ui.availability;

import app.rx.internal.IoScheduler;
import app.async.Call2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.gms.internal.measurement.w3_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.data.models.CadAlertMinimal;
import com.zalsator.meltavan.data.models.OnDuty;
import com.zalsator.meltavan.data.models.Poi;
import com.zalsator.meltavan.data.models.PoiDetails;
import com.zalsator.meltavan.data.models.PoiType;
import com.zalsator.meltavan.data.models.PoiWithType;
import com.zalsator.meltavan.data.models.PriorityMessage;
import com.zalsator.meltavan.ui.map.PoiIcon;

import api.ApiRepository;

import app.chat.sync.ValueExtractor;

import app.cache.schema.AlertResponseStatusUpdate;
import app.cache.schema.AlertCallbackHelper;
import app.cache.schema.CadAlertDao;
import app.cache.schema.EntityLoader;
import app.cache.schema.MediaSourceEventDispatcher;
import app.db.DatabaseRx;

import app.rx.RxCallbacks;

import app.event.EventHandler;

import app.location.LocationSearchViewModel;
import app.location.Payload;

import app.alert.PoiDistance;


import app.poi.PoiEditState;
import app.poi.PoiEditViewModel;

import app.messaging.AbstractPriorityMessageFragment;

import app.data.DependencyRepository;

import helpers.ServiceHelper;

import app.async.ResultCallback;
import app.rx.core.Source;
import app.mainthread.MainScheduler;
import functions.DefaultFunctions;
import app.rx.PeekOperator;
import app.emitters.CancellableEmitter;
import app.operators.MappedOperator;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import functions.ActionCallback;
import app.functions.Mapper;
import app.functions.Consumer;
import auth.IdUtils;
import app.callbacks.ActionCallbacks;
import app.rx.Schedulers;
import app.rx.CallbackObserver;
import app.rx.ZipOperator;

import app.sync.SyncTask;

import app.toast.Toasts;

import app.dispatch2.DispatchViewModel;
import app.dispatch2.RespondBottomFragment;
import app.dispatch2.ResponseCallback;
import app.ui.UiErrors;

import app.alerts.MapUtils;
import app.text.StringUtils;

import app.view.ViewCommand;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.me.edispatchesapp.R;

public final class DispatchCallback implements Consumer, ResultCallback, Source, ActionCallback, io.sentry.instrumentation.file.a_2, ViewCommand, Mapper, EventHandler, app.functions.Action {
	/**
	 * Selects the branch in the switching methods. If kind does not match the runtime type of
	 * target, the branch's cast throws ClassCastException.
	 */
	public final int kind;
	public final Object target;
	/**
	 * Its meaning depends on the branch: an adapter position, a radius in metres, a response code,
	 * a POI type id, a side sheet state, a value to write, an alert id or a message id.
	 */
	public final int index;

	/**
	 * The arguments come in the order index, kind, target, which is not the order the fields are
	 * declared in.
	 */
	public DispatchCallback(int index, int kind, Object target) {
		this.kind = kind;
		this.target = target;
		this.index = index;
	}

	@Override
	public final void accept(Object o) {
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			// Handles a failed on-duty change by flipping the item's flag back, redrawing its row
			// and reporting the error. The size check skips the rollback if the list has shrunk so
			// that it no longer reaches index.
			case 0 -> {
				StatusFragment statusFragment = (StatusFragment) target;
				Throwable ex = (Throwable) o;
				MultiListAdapter adapter = statusFragment.onDutyAdapter;
				if (adapter != null) {
					List<OnDuty> items = (List<OnDuty>) adapter.onDutyItems;
					if (items != null && items.size() > index) {
						OnDuty item = items.get(index);
						// Undoes the change made before the request, so an item left showing
						// onDuty true goes back to false.
						item.onDuty = !item.onDuty;
						adapter.notifyItemChanged(index);
					}
				}
				statusFragment.reportError("setting on duty", ex);
			}
			// Any other kind receives the Boolean result of sending a response. On success it
			// stores the response status locally for the audio alert, or for the CAD alert if
			// there is no audio alert, and then shows a toast. On failure it shows an error toast
			// and dismiss closes the fragment.
			default -> {
				RespondBottomFragment _vm = (RespondBottomFragment) target;
				boolean success = (boolean) o;
				CompositeDisposable ds = _vm.getDisposables();
				if (success) {
					DispatchViewModel respondVm = _vm.getViewModel();
					if (respondVm != null) {
						AudioAlert audioAlert = _vm.audioAlert;
						RxCallbacks errorHandler = UiErrors.handler;
						io.sentry.hints.i emptyAction = DefaultFunctions.emptyAction;
						IdUtils emptyConsumer = DefaultFunctions.emptyConsumer;
						if (audioAlert != null) {
							// Insert response status in local database
							io.sentry.internal.debugmeta.c_2 audioAlertDao = respondVm.debugMetaStore;
							int audioAlertId = audioAlert.id;
							// The database write runs on the io scheduler and its results arrive
							// on the main thread. The third argument is 0 here and 1 in the CAD
							// branch.
							Call2 source = DatabaseRx.completable((CacheDatabase_Impl) ((AlertCallbackHelper) audioAlertDao.q).delegate, new AlertResponseStatusUpdate(index, audioAlertId, 0))
									.subscribeOn(Schedulers.io)
									.observeOn(MainScheduler.get());
							// Apart from that third argument, the chain differs from the CAD
							// branch only in the ResponseCallback codes for the peek step (1 here,
							// 4 there) and for completion (3 here, 5 there).
							Call2 job = new MappedOperator(1, new PeekOperator(source, new ResponseCallback(_vm, 1), emptyConsumer, emptyAction), new ResponseCallback(_vm, 6))
									.doOnComplete(new ResponseCallback(_vm, 2));
							ActionCallbacks callbacks = new ActionCallbacks(0, new ResponseCallback(_vm, 3), errorHandler);
							job.subscribe(callbacks);
							// Adding the subscriber to the fragment's CompositeDisposable ties the
							// write's lifetime to that composite.
							ds.add(callbacks);
						} else {
							CadAlertMinimal cadAlert = _vm.cadAlert;
							if (cadAlert != null) {
								// Insert response status in local database
								DependencyRepository cadAlertDao = respondVm.cacheStore;
								int cadAlertId = cadAlert.id;
								Call2 source = DatabaseRx.completable((CacheDatabase_Impl) ((CadAlertDao) cadAlertDao.dao).database, new AlertResponseStatusUpdate(index, cadAlertId, 1));
								IoScheduler ioScheduler = Schedulers.io;
								Call2 handler = source
										.subscribeOn(ioScheduler)
										.subscribeOn(ioScheduler)
										.observeOn(MainScheduler.get());
								Call2 job = new MappedOperator(1, new PeekOperator(handler, new ResponseCallback(_vm, 4), emptyConsumer, emptyAction), new ResponseCallback(_vm, 6))
										.doOnComplete(new ResponseCallback(_vm, 2));
								ActionCallbacks callbacks = new ActionCallbacks(0, new ResponseCallback(_vm, 5), errorHandler);
								job.subscribe(callbacks);
								ds.add(callbacks);
							}
						}
					}
					// The success toast appears even when there is no view model or no alert, so
					// no status is stored.
					Toasts.showSuccess(_vm.requireContext(), R.string.response_sent_successful);
				} else {
					RespondBottomFragment _vm2 = (RespondBottomFragment) target;
					Toasts.showError(_vm2.requireContext(), R.string.response_sent_failed);
					_vm2.dismiss();
				}
			}
		}
	}
	@Override
	public final Object apply(Object o) {
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			// Keeps the POIs within index metres of the target location, including any at exactly
			// that distance, and sorts them by the key ValueExtractor gives. Example: with index
			// 500 and POIs at 120, 800 and 40 metres, the result holds the POIs at 40 and 120.
			case 7:
				LatLng location = (LatLng) target;
				List<PoiWithType> poiList = (List<PoiWithType>) o;
				ArrayList<PoiDistance> result = new ArrayList<>(poiList.size());
				for (PoiWithType poi : poiList) {
					double distance = MapUtils.distanceMeters(location, poi.poi.getPosition());
					if (distance <= index) {
						result.add(new PoiDistance(poi, distance));
					}
				}
				result.sort(Comparator.comparingDouble(new ValueExtractor()));
				return result;
			// Sends a response for the alert's eventLinkId using index and the helper's primary
			// string, and zips that call with a SyncTask for the same alert.
			case 8:
				ServiceHelper _cc = (ServiceHelper) target;
				AudioAlert alert = (AudioAlert) o;
				return new ZipOperator(((ApiRepository) _cc.repository).respond(alert.eventLinkId, index, (String) _cc.primary), new SyncTask(_cc, index, 3, alert), 1);
			// When the query has no text, emits false without calling the repository.
			default:
				RespondBottomFragment _vm = (RespondBottomFragment) target;
				String query = (String) o;
				return StringUtils.hasText(query)
						? _vm.getViewModel().mediaRepository.respond(_vm.eventLinkId, index, query)
						: Call2.just(Boolean.FALSE);
		}
	}

	@Override
	public final boolean perform(View view) {
		SideSheetBehavior<?> behavior = (SideSheetBehavior<?>) target;
		// index is passed straight to setState, so it must be a state value the behaviour accepts.
		behavior.setState(index);
		return true;
	}

	@Override
	public final Object call() throws IOException {
		io.sentry.instrumentation.file.d_2 fileOperationInfo = (io.sentry.instrumentation.file.d_2) this.target;
		int i = index;
		// Writes index as the value and reports 1 as the result.
		fileOperationInfo.q.write(i);
		return 1;
	}

	/**
	 * Builds a bitmap twice the crosshair's size and draws the crosshair so that its anchor point
	 * sits at the centre. Example: a 40×60 crosshair with anchor (0.5, 1.0) gives an 80×120 bitmap
	 * drawn at x = 40 − 20 = 20 and y = 60 − 60 = 0, which puts the anchor at (40, 60).
	 */
	@Override
	public final void subscribe(CallbackObserver emitter) {
		Context context = (Context) target;
		int poiIconIndex = index;
		try {
			Bitmap bitmap = null;
			if (!emitter.isDisposed()) {
				// First, get some info about the bitmap
				PoiIcon icon = PoiIcon.getPoiIcon(poiIconIndex);
				Bitmap crosshair = icon.getCrosshairBitmap(context);
				int crosshairWidth = crosshair.getWidth();
				int crosshairHeight = crosshair.getHeight();
				int bmWidth = 2 * crosshairWidth;
				int bmHeight = 2 * crosshairHeight;
				float x = (float) bmWidth / 2.0f - (icon.getAnchorU() * (float) crosshairWidth);
				float y = (float) bmHeight / 2.0f - (icon.getAnchorV() * (float) crosshairHeight);
				bitmap = Bitmap.createBitmap(bmWidth, bmHeight, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				canvas.drawBitmap(crosshair, x, y, null);
			}
			// Disposal is checked again because drawing takes time, and no result is sent once the
			// subscriber has gone.
			if (bitmap != null && !emitter.isDisposed()) {
				emitter.trySuccess(bitmap);
			}
		} catch (RuntimeException ex) {
			if (!emitter.isDisposed()) {
				emitter.reportUnhandled(ex);
			}
		}
	}

	@Override
	public final void subscribe(CancellableEmitter emitter) {
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			// Sets the edited POI's type to index and creates any missing state, details or POI on
			// the way. status becomes 1 only when a new POI is created. A change of type also
			// marks the POI in service, clears its attributes and loads the matching PoiType.
			case 1 -> {
				PoiEditViewModel _vm = (PoiEditViewModel) target;
				if (emitter.isDisposed()) {
					return;
				}
				PoiEditState state = _vm.getPoiEdit();
				if (state == null) {
					state = new PoiEditState();
				}
				if (state.edited == null) {
					state.edited = new PoiDetails();
				}
				if (state.edited.poi == null) {
					state.edited.poi = new Poi();
					state.status = 1;
				}
				if (state.edited.poi.typeId != index) {
					state.edited.poi.typeId = index;
					state.edited.poi.inService = true;
					state.edited.poi.attributes = null;
					state.edited.type = (PoiType) w3_2.z((CacheDatabase_Impl) ((MediaSourceEventDispatcher) _vm.poiDaos.poiTypeDao).holder, true, false, new EntityLoader(index, 11));
				}
				_vm.persistPoi(state);
			}
			// Loads the alert with id index. If it is missing or needs details, waits for the
			// fetch, and passes a runtime failure to onError while the subscriber still listens.
			default -> {
				io.sentry.internal.debugmeta.c_2 _cc = (io.sentry.internal.debugmeta.c_2) target;
				if (emitter.isDisposed()) {
					return;
				}
				AudioAlert audioAlert = ((AlertCallbackHelper) _cc.q).loadAlert(index);
				if (!emitter.isDisposed() && (audioAlert == null || audioAlert.needsDetails())) {
					try {
						_cc.c(index).await();
					} catch (RuntimeException ex) {
						if (!emitter.isDisposed()) {
							emitter.onError(ex);
						}
					}
				}
			}
		}
		// Both kinds finish here once their work returns and the emitter has not been disposed.
		if (!emitter.isDisposed()) {
			emitter.onComplete();
		}
	}

	@Override
	public final void invoke(Object o) {
		Payload payload = (Payload) target;
		LocationSearchViewModel _vm = (LocationSearchViewModel) o;
		int layer = index;
		// The target payload is handed over together with index as the layer.
		_vm.handle(payload, layer);
	}

	@Override
	public final void run() {
		AbstractPriorityMessageFragment fragment = (AbstractPriorityMessageFragment) target;
		PriorityMessage message = fragment.message;
		// The message is hidden only if the one showing still has the id this object was given, so
		// a newer message stays on screen.
		if (message != null && message.id == index) {
			fragment.hideMessage();
		}
	}

	/**
	 * Fixes kind at 6, which routes subscribe(CancellableEmitter) to its default branch, and that
	 * branch expects a target of this type.
	 */
	public DispatchCallback(io.sentry.internal.debugmeta.c_2 target, int index, Context context) {
		this.kind = 6;
		this.target = target;
		this.index = index;
	}
}
