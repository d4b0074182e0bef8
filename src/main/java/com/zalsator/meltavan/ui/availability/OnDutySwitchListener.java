/*
 * Reacts to a switch change in one of two kinds of list, chosen by mode. Mode 0 serves
 * MultiListAdapter on-duty rows: it writes the new state into the OnDuty item at the stored
 * position. Then, when the StatusFragment and its context are present, it starts a request built
 * from the stored signinId value and two OnDutyUpdater steps, delivered on the main thread and
 * tracked in the fragment's disposables. Any other mode serves ChecklistAdapter group rows and
 * sets the matching group's selected flag in the shared compose selection.
 */
package com.zalsator.meltavan.ui.availability;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.AuthStore;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.maps.internal.ViewUtils;
import app.messaging.ChecklistAdapter;
import app.messaging.ComposeSelection;
import app.messaging.ComposeViewCallback;
import app.messaging.MessageGroupFilter;
import app.messaging.RecipientFilterViewModel;
import app.rx.ZipOperator;
import app.async.Call2;
import app.callbacks.ActionCallbacks;
import adapters.Observer;
import app.mainthread.MainScheduler;
import consumer.ConsumerObserver;
import app.coroutines.ListUtils;
import app.common.ExceptionUtils;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.zalsator.meltavan.data.models.OnDuty;

import java.util.ArrayList;
import java.util.List;

public final class OnDutySwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final RecyclerView.Adapter adapter;
    /**
     * Row index captured when the row was bound. It indexes the adapter's list when the switch
     * changes.
     */
    public final int position;

    public OnDutySwitchListener(final RecyclerView.Adapter adapter,
                                final int idx,
                                final int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = idx;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (this.mode) {
            case 0:
                MultiListAdapter adapter = (MultiListAdapter) this.adapter;
                List items = (List) adapter.onDutyItems;
                // The item takes the new state before any request, so the model follows the switch
                // even when no fragment or context is available.
                if (items != null && items.size() > this.position) {
                    OnDuty item = (OnDuty) ((List) adapter.onDutyItems).get(this.position);
                    item.onDuty = isChecked;
                    StatusFragment fragment = (StatusFragment) adapter.dataItems;
                    if (fragment != null) {
                        MaterialSwitch notificationSwitch = (MaterialSwitch) buttonView;
                        // Logged before the context check, so a toggle is logged even when no
                        // request is sent.
                        fragment.logEvent("on_duty_toggle");
                        Context context = fragment.getContext();
                        if (context != null) {
                            CompositeDisposable disposables = fragment.disposables;
                            AvailabilitiesViewModel viewModel = fragment.viewModel;
                            String subscriberId = String.valueOf(item.subscriberId);
                            boolean onDuty = item.onDuty;
                            // The result is discarded. The call throws NullPointerException when
                            // viewModel is null, before any request is built.
                            viewModel.getClass();
                            Call2 signinId = AuthStore.getSecureValue(context, "signinId");
                            // The two OnDutyUpdater steps share the view model, subscriber id and
                            // state, and differ only in codes 0 and 1. The first is zipped with
                            // the signinId source and the second with that result; then observeOn
                            // moves delivery to the main thread.
                            OnDutyUpdater onDutyUpdater = new OnDutyUpdater(viewModel, subscriberId, onDuty, 0);
                            ZipOperator zipOperator = new ZipOperator(signinId, onDutyUpdater, 0);
                            onDutyUpdater = new OnDutyUpdater(viewModel, subscriberId, onDuty, 1);
                            Call2 config = new ZipOperator(zipOperator, onDutyUpdater, 1)
                                    .observeOn(MainScheduler.mainThread());

                            // Two separate OnDutyToggleCallback objects are made for the same
                            // fragment and switch: one goes to the Observer, the other to the
                            // ConsumerObserver.
                            OnDutyToggleCallback inFlight = new OnDutyToggleCallback(fragment, notificationSwitch);
                            OnDutyToggleCallback onDutyToggleCallback = new OnDutyToggleCallback(fragment, notificationSwitch);

                            // StatusCallback mode 1 turns a Boolean result into the on-duty
                            // success or error message. ActionCallbacks pairs it with a
                            // DispatchCallback for this row.
                            StatusCallback statusCallback = new StatusCallback(fragment, 1);
                            DispatchCallback dispatchCallback = new DispatchCallback(this.position, 0, fragment);
                            ActionCallbacks callbacks = new ActionCallbacks(1, statusCallback, dispatchCallback);

                            try {
                                ConsumerObserver consObs = new ConsumerObserver(callbacks, onDutyToggleCallback, 1);
                                try {
                                    config.subscribe(new Observer(consObs, inFlight));
                                } catch (NullPointerException e1) {
                                    throw e1;
                                } catch (Throwable t) {
                                    ViewUtils.rethrowIfFatal(t);
                                    NullPointerException npe = new NullPointerException("subscribeActual failed");
                                    npe.initCause(t);
                                    throw npe;
                                }
                            } catch (NullPointerException t) {
                                throw t;
                            } catch (Throwable t) {
                                throw ExceptionUtils.wrapAsNullPointer(t, "subscribeActual failed", t);
                            }
                            // Added only after subscribe returns, so the fragment's disposables
                            // holds the callbacks for this request.
                            disposables.add(callbacks);
                        }
                    }
                }
                break;
            default:
                ChecklistAdapter adapterT = (ChecklistAdapter) this.adapter;
                // Indexes the filtered list, so position refers to the row as shown after
                // filtering.
                List itemsT = adapterT.filteredItems;
                if (itemsT != null && itemsT.size() > this.position) {
                    MessageGroupFilter item = (MessageGroupFilter) adapterT.filteredItems.get(this.position);
                    ComposeViewCallback viewCallback = (ComposeViewCallback) adapterT.host;
                    if (viewCallback != null) {
                        int groupId = item.group.id;
                        RecipientFilterViewModel recipientFilterViewModel = viewCallback.fragment.messagingViewModel;
                        if (recipientFilterViewModel != null) {
                            androidx.lifecycle.f0_2 selectionData = recipientFilterViewModel.selection;
                            ComposeSelection selection = (ComposeSelection) selectionData.d();
                            if (selection != null && ListUtils.isNotEmpty(selection.groups)) {
                                // Only the first selection group with a matching id is changed.
                                for (MessageGroupFilter filter: (ArrayList<MessageGroupFilter>) selection.groups) {
                                    if (filter.group.id == groupId) {
                                        filter.selected = isChecked;
                                        break;
                                    }
                                }
                                // The same selection object is passed back even when no id
                                // matched. Nothing is passed when selection is null or
                                // ListUtils.isNotEmpty rejects its groups.
                                selectionData.i(selection);
                            }
                        }
                    }
                }
                break;
        }
    }
}
