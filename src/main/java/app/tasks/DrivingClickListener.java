/*
 * One click listener for the driving map's controls, where `kind` chooses the action: kind 0 asks
 * the fragment to close; kind 1 queries subscribers from the cache database on the io scheduler
 * and passes them to DrivingCallback kind 0 on the main thread; kind 2 runs a task with the view
 * model and the map's current target; kind 3 drops the last saved POI; kind 4 opens a map-type
 * picker; and any other kind flips between the light and dark themes. Cases 0, 3, 4 and the
 * default disable the view and enable it again before returning. Cases 1 and 2 pass ViewEnabler
 * objects into their subscriptions instead. Both subscriptions are added to fragment.disposables.
 */
package app.tasks;

import adapters.Observer;
import app.operators.MappedOperator;
import app.chat.MultiCallback;
import app.chat.ViewEnabler;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;

import app.functions.CommonCallbacks;


import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.ui.map.driving.MapDrivingFragment;

import app.async.Call2;
import app.mainthread.MainScheduler;
import functions.DefaultFunctions;
import app.rx.flowable.CollectingFlowable;
import app.callbacks.ActionCallbacks;
import app.rx.Schedulers;

import app.db.queries.DatabaseQuery;
import app.db.DatabaseRx;

import app.appcompat.AlertParams;
import androidx.appcompat.app.AppCompatActivity;

import app.dialog.AlertDialogBuilder;

import app.coroutines.ListUtils;

import java.util.ArrayList;
import java.util.List;



import org.me.edispatchesapp.R;

import app.common.ExceptionUtils;

import app.dispatch2.ErrorSnackbars;

public final class DrivingClickListener
        implements  View.OnClickListener {

    public final MapDrivingFragment fragment;
    public final int kind;
    public DrivingClickListener(MapDrivingFragment drivingFragment, int kind) {
        this.kind = kind;
        fragment = drivingFragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Disabling the view while onCloseRequested runs keeps a second click from acting
                // during the call.
                view.setEnabled(false);
                fragment.onCloseRequested();
                view.setEnabled(true);
                break;
            case 1:
                // Unlike cases 0, 3 and 4, this case has no setEnabled(true) of its own; the
                // view's state is left to the ViewEnabler objects passed into the subscription.
                view.setEnabled(false);
                if (fragment.isActive()) {
                    MapDrivingViewModel viewModel = fragment.drivingViewModel;
                    if (viewModel != null) {
                        // load the subscribers from the cache database in the background
                        Call2 query = DatabaseRx.stream(
                                (CacheDatabase_Impl) viewModel.database,
                                new DatabaseQuery(11));
                        ArrayList list = new ArrayList<>();
                        CollectingFlowable collected = new CollectingFlowable(1, query, list);
                        // The database work runs on Schedulers.io, and results are delivered on
                        // the main thread, where DrivingCallback can show a dialog.
                        Call2 call = new MappedOperator(collected, new CommonCallbacks(29), 1)
                                .subscribeOn(Schedulers.io)
                                .observeOn(MainScheduler.get());
                        ViewEnabler enableOnSubscribe = new ViewEnabler(view, 6);
                        ViewEnabler enableOnFinish = new ViewEnabler(view, 7);
                        // On success the subscriber list goes to DrivingCallback kind 0, which
                        // shows the picker or loads POIs directly.
                        ActionCallbacks observer = new ActionCallbacks(1,
                                new DrivingCallback(fragment, 0),
                                new CommonCallbacks(26));
                        try {
                            consumer.ConsumerObserver wrapped = new consumer.ConsumerObserver(observer, enableOnFinish, 1);
                            // An NPE from subscribe passes through both catch blocks unchanged.
                            // Any other Throwable is first given to ExceptionUtils.throwIfFatal,
                            // then rethrown as an NPE with it as the cause, which the outer catch
                            // also rethrows as-is.
                            try {
                                call.subscribe(new Observer(wrapped, enableOnSubscribe));
                            } catch (NullPointerException e) {
                                throw e;
                            } catch (Throwable e) {
                                ExceptionUtils.throwIfFatal(e);
                                NullPointerException npe = new NullPointerException("subscribeActual failed");
                                npe.initCause(e);
                                throw npe;
                            }
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            throw ExceptionUtils.wrapFailure(e, "subscribeActual failed", e);
                        }
                        // Registering the observer lets the fragment dispose of the pending query
                        // along with its other subscriptions.
                        fragment.disposables.add(observer);
                    }
                }
                break;
            case 2:
                // The map must exist because the task's LatLng is read from googleMap.
                if (fragment.isActive() && fragment.drivingViewModel != null && fragment.googleMap != null) {
                    // Unlike cases 1 and 3, the view is not disabled before this work starts.
                    view.performHapticFeedback(
                            HapticFeedbackConstants.VIRTUAL_KEY,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    );
                    MapDrivingViewModel viewModel = fragment.drivingViewModel;
                    Context context = fragment.requireContext();
                    LatLng target = fragment.googleMap.f().q;
                    MultiCallback task = new MultiCallback(viewModel, target, context, 11);
                    dd.a_2 source = new kd.c_2(task, 0)
                            .f(ud.e_2.c)
                            .c(cd.b_2.a());
                    dd.a_2 completable = new kd.j(source,
                            new ViewEnabler(view, 8), DefaultFunctions.emptyConsumer, DefaultFunctions.emptyAction);
                    ViewEnabler enableOnFinish = new ViewEnabler(view, 9);
                    // Errors from the task go to ErrorSnackbars.errorConsumer, not to the
                    // fragment's handleError.
                    ActionCallbacks observer = new ActionCallbacks(0,
                            new CommonCallbacks(28), ErrorSnackbars.errorConsumer);
                    try {
                        completable.d(new consumer.ConsumerObserver(observer, enableOnFinish, 0));
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        // Any non-NPE Throwable from d() is rethrown through wrapFailureWithCause,
                        // so the subscription below is not registered.
                        throw ExceptionUtils.wrapFailureWithCause(e, e,
                                "Actually not, but can't pass out an exception otherwise...", e);
                    }
                    fragment.disposables.add(observer);
                }
                break;
            case 3:
                view.setEnabled(false);
                if (fragment.isActive() && fragment.drivingViewModel != null) {
                    view.performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    );
                    MapDrivingViewModel viewModel = fragment.drivingViewModel;
                    // The POI list comes from the view model's savedState under this key and is
                    // changed in place.
                    List list = (List) viewModel.savedState.get("map.driving.MapDrivingViewModel.pois");
                    if (ListUtils.isNotEmpty(list)) {
                        // This drops the last POI: for example, [A, B, C] becomes [A, B]. The same
                        // list object then goes to the executor.
                        list.remove(list.size() - 1);
                        // hand the shortened list over to the executor
                        viewModel.executor.execute(new c.q_2(3, viewModel, list));
                    }
                }
                view.setEnabled(true);
                break;
            case 4:
                // Unlike case 3, the haptic feedback comes before the view is disabled.
                view.performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                );
                view.setEnabled(false);
                // let the user pick the map type
                AlertDialogBuilder builder = new AlertDialogBuilder(
                        fragment.requireContext(), R.style.MaterialAlertDialog_DrivingMode
                );
                DrivingDialogClickListener listener = new DrivingDialogClickListener(fragment, 1);
                AlertParams params = (AlertParams) builder.params;
                // The dialog rows are the settings_map_type_entries array, and the clicked index
                // goes to DrivingDialogClickListener kind 1.
                params.items = params.context.getResources()
                        .getTextArray(R.array.settings_map_type_entries);
                params.onClickListener = listener;
                builder.show();
                // The view is enabled again as soon as show() returns, not when the dialog is
                // dismissed.
                view.setEnabled(true);
                break;
            default:
                view.performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                );
                view.setEnabled(false);
                // switch between the light and the dark theme
                Context context = fragment.getContext();
                if (context != null) {
                    // A dark theme now selects 1 and a light one selects 2, so each tap flips the
                    // mode. The delegate keeps a mode only when it differs, and applies it once created.
                    int nightMode = app.maps.internal.ViewUtils.isDarkTheme(context) ? 1 : 2;
                    ((AppCompatActivity) fragment.requireActivity()).getDelegate().setLocalNightMode(nightMode);
                }
                view.setEnabled(true);
        }
    }
}
