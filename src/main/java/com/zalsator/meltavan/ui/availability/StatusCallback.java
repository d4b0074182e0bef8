/*
 * Acts for StatusFragment as a Consumer, an Action and a pull-to-refresh listener, with mode
 * choosing what each call does. As an Action, mode 3 re-enables and releases contentView before
 * ending the refresh, and every other mode just ends it. As a Consumer, modes 0, 6 and 10 start
 * the refresh and mode 2 also disables contentView. Modes 1 and 4 turn a Boolean into a success or
 * error message, and the remaining modes report a Throwable with a label. A successful mode 4
 * result also reloads recipients using further instances of this class.
 */
package com.zalsator.meltavan.ui.availability;

import android.content.Context;
import android.view.View;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.dispatch2.ErrorSnackbars;
import app.functions.Action;
import app.functions.Consumer;
import app.async.Call2;
import app.callbacks.ActionCallbacks;
import app.mainthread.MainScheduler;
import app.rx.PeekOperator;
import consumer.ConsumerObserver;
import app.dialog.MessageDialogs;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import app.common.ExceptionUtils;

import functions.DefaultFunctions;

import org.me.edispatchesapp.R;

public final class StatusCallback implements Consumer, Action, OnRefreshListener {
    public final StatusFragment fragment;
    public final int mode;

    public StatusCallback(StatusFragment instance, int type) {
        this.mode = type;
        this.fragment = instance;
    }

    @Override
    public void run() {
        switch (this.mode) {
            default:
                this.fragment.endRefresh();
                break;
            case 3: {
                StatusFragment fragment = this.fragment;
                View contentView = fragment.contentView;
                if (contentView != null) {
                    contentView.setEnabled(true);
                    // Cleared after re-enabling, pairing with mode 2, which disabled it. After
                    // mode 2 on start and mode 3 on end, the view is restored once, and a later
                    // end finds nothing to restore.
                    fragment.contentView = null;
                }
                fragment.endRefresh();
                break;
            }
        }
    }

    @Override
    public void accept(Object event) {
        switch (this.mode) {
            case 0: {
                this.fragment.beginRefresh();
                break;
            }
            case 1: {
                // Modes 1 and 4 expect a Boolean, which the if unboxes.
                Boolean success = (Boolean) event;
                StatusFragment fragment = this.fragment;
                if (success) {
                    MessageDialogs.showSuccess(fragment.getView(),
                            R.string.msg_on_duty);
                } else {
                    MessageDialogs.showError(fragment.getView(),
                        R.string.error_set_on_duty);
                }
                break;
            }
            case 2: {
                StatusFragment fragment = this.fragment;
                View contentView = fragment.contentView;
                if (contentView != null) {
                    contentView.setEnabled(false);
                }
                fragment.beginRefresh();
                break;
            }
            case 4: {
                Boolean success2 = (Boolean) event;
                StatusFragment fragment = this.fragment;
                if (success2) {
                    MessageDialogs.showSuccess(fragment.getView(),
                            R.string.msg_availability_updated);
                    Context context = fragment.getContext();
                    if (context != null) {
                        CompositeDisposable disposables = fragment.disposables;
                        // The reload uses three more instances. The mode 6 one begins the refresh.
                        // The mode 7 one has no accept case, so it would report under the
                        // refreshing onDuty label and end the refresh when run. The mode 8 one
                        // ends the refresh when run and reports a fetching availability summaries
                        // error when accepted.
                        dd.a_2 updated = fragment.viewModel.loadRecipients(context)
                                .c(MainScheduler.mainThread());
                        StatusCallback success3 = new StatusCallback(fragment, 6);
                        dd.a_2 config = new kd.j(updated, success3, id.b_2.d, id.b_2.c);
                        StatusCallback error2 = new StatusCallback(fragment, 7);
                        StatusCallback complete = new StatusCallback(fragment, 8);
                        ActionCallbacks callbacks = new ActionCallbacks(0, complete, ErrorSnackbars.errorConsumer);
                        try {
                            ConsumerObserver consObs = new ConsumerObserver(callbacks, error2, 0);
                            config.d(consObs);
                        } catch (NullPointerException t) {
                            throw t;
                        } catch (Throwable t) {
                            // A NullPointerException passes unchanged; any other throwable goes to
                            // ExceptionUtils.createNullPointer, and its result is thrown.
                            throw ExceptionUtils.createNullPointer(t, t, "Actually not, but can't pass out an exception otherwise...", t);
                        }
                        // Added only after subscribing, so the fragment's disposables holds this
                        // reload.
                        disposables.add(callbacks);
                    }
                } else {
                    MessageDialogs.showError(fragment.getView(),
                        R.string.error_set_availability);
                }
                break;
            }
            case 5: {
                Throwable error = (Throwable) event;
                this.fragment.reportError("setting availability", error);
                break;
            }
            case 6: {
                this.fragment.beginRefresh();
                break;
            }
            case 8: {
                Throwable error = (Throwable) event;
                this.fragment.reportError("fetching availability summaries", error);
                break;
            }
            case 9: {
                Throwable error = (Throwable) event;
                this.fragment.reportError("refreshing availability", error);
                break;
            }
            case 10: {
                this.fragment.beginRefresh();
                break;
            }
            // Covers mode 7, mode 3 and any unlisted value, all reported under the refreshing
            // onDuty label.
            default: {
                Throwable error = (Throwable) event;
                this.fragment.reportError("refreshing onDuty", error);
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Ignores mode: every instance used as a refresh listener asks the fragment to reload.
        this.fragment.refreshData();
    }
}
