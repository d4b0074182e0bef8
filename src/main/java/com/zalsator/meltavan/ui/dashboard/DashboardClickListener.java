/*
 * Handles clicks on dashboard controls for one adapter, choosing the action by kind. Every branch
 * does nothing when the adapter has no fragment. Kinds 0, 1, 4 and 5 collapse or expand a header
 * in the view model's dashboardState and then push a rebuilt item list. Kind 2 opens a snooze
 * dialog, kind 3 switches the main activity's navigation bar to the status tab, and kinds 6 and 7
 * open the streams sheet. Kind 8 fetches more alerts and stores them, kind 9 loads statuses, and
 * any other kind shows the walkthrough once. Several branches disable the clicked view while their
 * synchronous work runs and enable it again afterward.
 */
package com.zalsator.meltavan.ui.dashboard;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationBarView;

import base.RxDefaults;

import callbacks.StaticCallback;

import app.login.ContextTask;
import app.login.DialogClickListener;
import app.login.ResultMapper;
import api.ApiRepository;

import com.zalsator.meltavan.data.models.legacy.EDAudioAlerts;
import com.zalsator.meltavan.data.models.legacy.EDCadAlertsNewHolder;
import com.zalsator.meltavan.ui.MainActivity;

import app.api.ApiResponse;

import org.me.edispatchesapp.R;

import remote.StatusRequests;

import repository.AlertRepository;


import store.SaveAlertsFunction;

import app.streams.StreamsSheet;

import walkthrough.WalkthroughDialogFragment;

public final class DashboardClickListener implements View.OnClickListener {

    /**
     * Chosen at construction and fixed. It selects the branch, with values above 9 falling to the
     * walkthrough case.
     */
    public final int kind;
    public final DashboardAdapter adapter;

    public DashboardClickListener(DashboardAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                if (adapter.fragment != null) {
                    DashboardViewModel viewModel = adapter.fragment.viewModel;
                    DashboardState headers = viewModel.dashboardState;
                    // The flag must change before buildItems runs, because the list pushed into
                    // items is derived from the current header state. Reversing the two lines
                    // would render the old state.
                    headers.expandableHeader.setIsExpanded(false);
                    viewModel.items.k(headers.buildItems());
                }
                break;
            case 1:
                if (adapter.fragment != null) {
                    DashboardViewModel viewModel = adapter.fragment.viewModel;
                    DashboardState headers = viewModel.dashboardState;
                    headers.expandableHeader.setIsExpanded(true);
                    viewModel.items.k(headers.buildItems());
                }
                break;
            case 2:
                if (adapter.fragment != null) {
                    // The view is enabled again as soon as builder.show() returns. So this blocks
                    // clicks only while the dialog is being built, not while it is on screen.
                    if (v != null) {
                        v.setEnabled(false);
                    }

                    Fragment fragment = adapter.fragment;
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
                    builder.setTitle(R.string.title_disable_alert_notification_warning);
                    DialogClickListener listener = new DialogClickListener(fragment, 3);
                    // The choices come from R.array.snooze_options, and the listener
                    // (DialogClickListener kind 3) is attached next to that list.
                    builder.setItems(R.array.snooze_options, listener);
                    builder.show();

                    if (v != null) {
                        v.setEnabled(true);
                    }
                }
                break;
            case 3:
                if (adapter.fragment != null) {
                    // As in kind 2, the view is disabled only during the synchronous tab switch.
                    if (v != null) {
                        v.setEnabled(false);
                    }

                    FragmentActivity activity = adapter.fragment.getActivity();

                    // If the activity is not a MainActivity, or it has no navigation bar, nothing
                    // is selected, but the view is still enabled again.
                    if (activity instanceof MainActivity) {
                        NavigationBarView navigationBarView = ((MainActivity) activity).navigationBarView;
                        if (navigationBarView != null) {
                            navigationBarView.setSelectedItemId(R.id.menu_status);
                        }
                    }

                    if (v != null) {
                        v.setEnabled(true);
                    }
                }
                break;
            case 4:
                if (adapter.fragment != null) {
                    DashboardViewModel viewModel = adapter.fragment.viewModel;
                    DashboardState headers = viewModel.dashboardState;
                    headers.onDutyWarning.setIsExpanded(false);
                    viewModel.items.k(headers.buildItems());
                }
                break;
            case 5:
                if (adapter.fragment != null) {
                    DashboardViewModel viewModel = adapter.fragment.viewModel;
                    DashboardState headers = viewModel.dashboardState;
                    headers.onDutyWarning.setIsExpanded(true);
                    viewModel.items.k(headers.buildItems());
                }
                break;
            case 6:
            // Kinds 6 and 7 share this branch.
            case 7:
                if (adapter.fragment != null) {
                    DashboardFragment fragment = adapter.fragment;
                    // Logged on every click, even when the sheet is not shown.
                    fragment.logEvent("dashboard_change_stream");
                    // The sheet is shown only when the fragment reports itself active and its
                    // activity is a MainActivity.
                    if (fragment.isFragmentActive()) {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity instanceof MainActivity) {
                            new StreamsSheet().show(activity.getSupportFragmentManager(), "sheet_streams");
                        }
                    }
                }
                break;
            case 8:
                if (adapter.fragment != null) {
                    if (v != null) {
                        v.setEnabled(false);
                    }

                    DashboardFragment fragment = adapter.fragment;
                    fragment.logEvent("dashboard_load_more_alerts");
                    Context context = fragment.getContext();
                    if (context != null) {
                        CompositeDisposable disposables = fragment.disposables;
                        AlertRepository source = fragment.viewModel.repository;
                        // A new ApiRepository is built from the fragment's context on each click.
                        ApiRepository repository = new ApiRepository(context);
                        // Requests up to 100 CAD alerts and 100 audio alerts. Each list is mapped
                        // by ResultMapper (kinds 1 and 2) and stored by SaveAlertsFunction
                        // (kinds 1 and 3). The mapping and storing run on the scheduler held in
                        // ioScheduler.
                        dd.o_2<ApiResponse<EDCadAlertsNewHolder>> cadRequest = repository.authApi.getCadAlertsLimited(100);
                        ResultMapper cadMapper = new ResultMapper(repository, 1);
                        dd.o_2 cadMapped = new od.c_2(cadRequest, cadMapper, 1);
                        pd.j ioScheduler = ud.e_2.c;
                        od.d_2 cadOnIo = cadMapped.g(ioScheduler);
                        SaveAlertsFunction saveCad = new SaveAlertsFunction(source, context, 1);
                        kd.h_2 saveCadAlerts = new kd.a_2(4, cadOnIo, saveCad).f(ioScheduler);
                        dd.o_2<ApiResponse<EDAudioAlerts>> audioRequest = repository.authApi.getAudioAlertSummary(100);
                        ResultMapper audioMapper = new ResultMapper(repository, 2);
                        od.d_2 audioOnIo = new od.c_2(audioRequest, audioMapper, 1).g(ioScheduler);
                        SaveAlertsFunction saveAudio = new SaveAlertsFunction(source, context, 3);
                        dd.a_2[] requests = {saveCadAlerts, new kd.a_2(4, audioOnIo, saveAudio).f(ioScheduler)};
                        // The array holds the CAD save chain first and the audio save chain
                        // second. kd.c_2 combines them into the single source that the callbacks
                        // below observe.
                        kd.c_2 merged = new kd.c_2(requests, 3);
                        // DashboardFragmentCallback kinds 8 and 9 are attached in the first and
                        // second callback slots of the two kd.j wrappers, with the result observed
                        // on cd.b_2.a() in between. Kinds 10 and 11 handle finish and error.
                        DashboardFragmentCallback subscribeCallback = new DashboardFragmentCallback(fragment, 8);
                        kd.h_2 observed = new kd.j(merged, subscribeCallback, id.b_2.d, id.b_2.c).c(cd.b_2.a());
                        DashboardFragmentCallback peekCallback = new DashboardFragmentCallback(fragment, 9);
                        dd.a_2 loadRequest = new kd.j(observed, id.b_2.d, peekCallback, id.b_2.c);
                        DashboardFragmentCallback finishCallback = new DashboardFragmentCallback(fragment, 10);
                        DashboardFragmentCallback errorCallback = new DashboardFragmentCallback(fragment, 11);
                        jd.c_2 observer = new jd.c_2(0, errorCallback, RxDefaults.ON_COMPLETE);
                        try {
                            // A NullPointerException from subscribing propagates unchanged. Any
                            // other Throwable goes through r6.n_2.f, and its return value is
                            // thrown.
                            loadRequest.d(new consumer.ConsumerObserver(observer, finishCallback, 0));
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            throw r6.n_2.f(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                        }
                        // Disposable.fromAction runs observer::b when the fragment's
                        // CompositeDisposable disposes it, which ties the pending load to the
                        // fragment's disposables.
                        disposables.add(Disposable.fromAction(observer::b));
                    }

                    // The view is enabled again as soon as the request is subscribed, not when it
                    // finishes, so a second load can start while one is still pending.
                    if (v != null) {
                        v.setEnabled(true);
                    }
                }
                break;
            case 9:
                if (adapter.fragment != null) {
                    v.setEnabled(false);
                    DashboardFragment fragment = adapter.fragment;
                    Context context = fragment.getContext();
                    if (context != null) {
                        CompositeDisposable disposables = fragment.disposables;
                        // The status result is handled by ContextTask kind 13 on ud.e_2.c, the
                        // same scheduler used as ioScheduler in kind 8. Errors go to
                        // StaticCallback kind 15.
                        od.c_2 request = StatusRequests.load(context);
                        ContextTask handler = new ContextTask(context, 13);
                        dd.a_2 completable = new kd.a_2(4, request, handler).f(ud.e_2.c);
                        StaticCallback errorCallback = new StaticCallback(15);
                        jd.c_2 observer = new jd.c_2(0, errorCallback, RxDefaults.ON_COMPLETE);
                        completable.d(observer);
                        // As in kind 8, disposing the fragment's CompositeDisposable runs
                        // observer::b for this request.
                        disposables.add(Disposable.fromAction(observer::b));
                    }
                    v.setEnabled(true);
                }
                break;
            default:
                if (adapter.fragment != null) {
                    v.setEnabled(false);
                    DashboardFragment fragment = adapter.fragment;
                    FragmentActivity activity = fragment.getActivity();
                    // The flag is set before the dialog is shown. Later clicks on the same
                    // fragment instance skip this block while walkthroughShown stays true, even if
                    // the activity or the active state would allow it.
                    if (activity != null && fragment.isFragmentActive() && !fragment.walkthroughShown) {
                        fragment.walkthroughShown = true;
                        // The dialog is handed the activity's fragment manager with the tag
                        // "dialog_walkthrough".
                        new WalkthroughDialogFragment().G(activity.getSupportFragmentManager(), "dialog_walkthrough");
                    }
                    v.setEnabled(true);
                }
                break;
        }
    }
}
