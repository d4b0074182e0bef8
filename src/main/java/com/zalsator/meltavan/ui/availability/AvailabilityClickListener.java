/*
 * Handles taps for two adapters and picks its behaviour from kind, casting owner and payload to
 * the matching adapter and item types. Kind 0 shows a bottom sheet for setting one summary's
 * availability, but only if the StatusFragment exists and is active. Any other kind sends an
 * availability request for one recipient. It disables the tapped text view, logs an event and
 * picks the endpoint from the fragment's sub-account mode. The response is mapped on a background
 * scheduler and delivered on the main one, both result callbacks get the text view, and the
 * callbacks object is stored in the fragment's disposables.
 */
package com.zalsator.meltavan.ui.availability;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiRepository;
import api.DashboardApi;
import api.ResponseMapper;

import app.callbacks.ActionCallbacks;

import com.zalsator.meltavan.data.models.legacy.AvailabilityRecipient;
import com.zalsator.meltavan.data.models.legacy.EDSubaccountAvailabilityRequest;

import consumer.ConsumerObserver;

import app.disposables.DisposableSet;

import errors.ExceptionUtils;

import app.api.ApiResponse;

import app.mainthread.MainScheduler;


import app.operators.MappedOperator;

import app.async.Call2;

import app.rx.Schedulers;

import app.helpers.AppUtils;

public final class AvailabilityClickListener implements View.OnClickListener {
    /**
     * 0 selects the sheet branch and every other value selects the request branch. owner and
     * payload must match that branch's casts, or onClick throws ClassCastException.
     */
    public final int kind;
    public final RecyclerView.Adapter<?> owner;
    public final Object payload;

    public AvailabilityClickListener(RecyclerView.Adapter<?> owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    AvailabilityAdapter adapter = (AvailabilityAdapter) this.owner;
                    AvailabilitySummary summary = (AvailabilitySummary) this.payload;
                    StatusFragment statusFragment = adapter.fragment;
                    if (statusFragment != null && statusFragment.isFragmentActive()) {
                        // The fragment stores the tapped view before the sheet is shown.
                        statusFragment.contentView = view;
                        AvailabilityBottomFragment availabilityBottomFragment = new AvailabilityBottomFragment();
                        availabilityBottomFragment.recipientId = summary.recipientId;
                        availabilityBottomFragment.subscriberName = summary.subscriberName;
                        availabilityBottomFragment.subaccountName = summary.subAccountName;
                        // The tag names the sheet inside the fragment's child fragment manager.
                        availabilityBottomFragment.show(statusFragment.getChildFragmentManager(), "sheet_set_availability");
                    }
                    return;
                }
            default:
                {
                    AvailabilitiesAdapter adapter = (AvailabilitiesAdapter) this.owner;
                    AvailabilityRecipient recipient = (AvailabilityRecipient) this.payload;
                    AvailabilitiesFragment fragment = adapter.fragment;
                    // With no fragment nothing happens, and the view stays clickable.
                    if (fragment != null) {
                        TextView textView;
                        if (view instanceof TextView) {
                            textView = (TextView) view;
                        } else {
                            textView = null;
                        }
                        // Prevents repeated requests while one is running
                        if (textView != null) {
                            textView.setClickable(false);
                        }
                        fragment.logEvent("availability_request_user");
                        ed.a_2 disposables = fragment.disposables;
                        AvailabilitiesViewModel viewModel = fragment.viewModel;
                        boolean subaccountMode = fragment.isInSubAccount;
                        ApiRepository repository = viewModel.repository;
                        Integer recipientId = recipient.recipientId;
                        DashboardApi api = repository.authApi;
                        Call2 request;
                        // Sub-account mode calls the sub-account endpoint with ResponseMapper(25).
                        // Otherwise the recipient endpoint is called with ResponseMapper(26). Both
                        // use the same recipient id and response type.
                        if (subaccountMode) {
                            Call2<ApiResponse<EDSubaccountAvailabilityRequest>> call = api.getSubaccountAvailabilityRequest(recipientId);
                            ResponseMapper mapper = new ResponseMapper(25);
                            request = new MappedOperator(call, mapper, 1).runOn(Schedulers.background);
                        } else {
                            Call2<ApiResponse<EDSubaccountAvailabilityRequest>> call = api.getRecipientAvailabilityRequest(recipientId);
                            ResponseMapper mapper = new ResponseMapper(26);
                            request = new MappedOperator(call, mapper, 1).runOn(Schedulers.background);
                        }
                        // Results are delivered on the main scheduler, so the callbacks that
                        // receive the text view run on the main thread.
                        Call2 observed = request.deliverOn(MainScheduler.getScheduler());
                        // Handlers 3 and 5 on the same fragment become the observer chain's done
                        // action and its subscribe-time action.
                        AvailabilitiesFragmentHandler doneAction = new AvailabilitiesFragmentHandler(fragment, 3);
                        AvailabilitiesFragmentHandler subscribeAction = new AvailabilitiesFragmentHandler(fragment, 5);
                        RequestCallback successCallback = new RequestCallback(fragment, textView, 0);
                        RequestCallback errorCallback = new RequestCallback(fragment, textView, 1);
                        // Callback 0 takes the success path and callback 1 the error path, and
                        // both get the same text view.
                        ActionCallbacks callbacks = new ActionCallbacks(1, successCallback, errorCallback);
                        try {
                            ConsumerObserver observer = new ConsumerObserver(callbacks, subscribeAction, 1);
                            try {
                                observed.subscribe(new adapters.Observer(observer, doneAction));
                            } catch (NullPointerException e) {
                                throw e;
                            } catch (Throwable e) {
                                AppUtils.rethrowIfFatal(e);
                                NullPointerException wrapped = new NullPointerException("subscribeActual failed");
                                wrapped.initCause(e);
                                throw wrapped;
                            }
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            // Any non-NullPointerException that escapes the inner block is wrapped
                            // through ExceptionUtils.wrap.
                            throw ExceptionUtils.wrap(e, "subscribeActual failed", e);
                        }
                        // The callbacks are added only after subscribe returns normally. If
                        // subscribing throws, they never reach the fragment's set.
                        disposables.add(callbacks);
                    }
                    return;
                }
        }
    }
}
