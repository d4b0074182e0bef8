/*
 * A lifecycle Observer whose `kind` picks how it handles a new value. Kind 0 handles a new POI
 * list: it removes the markers now on the map, builds new markers from the POIs through
 * TaskCallable on the computation scheduler, and passes them to DrivingCallback kind 1 on the main
 * thread, with errors going to kind 2. It also enables the save and remove controls only when the
 * list has POIs. Any other kind passes a MyLocationState to the fragment's updateMyLocation.
 */
package app.tasks;

import androidx.lifecycle.Observer;

import com.zalsator.meltavan.ui.map.MapViewModel;
import com.zalsator.meltavan.ui.map.driving.MapDrivingFragment;

import app.coroutines.ListUtils;

import app.async.Call2;
import app.mainthread.MainScheduler;
import app.observables.ObservableFlatMap;
import app.callbacks.ActionCallbacks;
import app.rx.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class DrivingObserver implements Observer {

    public final int kind;
    public final MapDrivingFragment fragment;
    public DrivingObserver(MapDrivingFragment dialogFragment, int kind) {
        this.kind = kind;
        fragment = dialogFragment;
    }

    @Override
    public void onChanged(Object o) {
        switch (kind) {
            case 0:
                List pois = (List) o;
                if (fragment.isActive()) {
                    // This is computed outside the view-model check, so the buttons are still
                    // updated when drivingViewModel is null.
                    boolean enabledIf = ListUtils.isNotEmpty(pois);
                    if (fragment.drivingViewModel != null) {
                        // clear the markers that are currently shown
                        if (ListUtils.isNotEmpty(fragment.drivingViewModel.markers)) {
                            // markers must be an ArrayList of l7.d_2. Old markers leave the map
                            // now, but the list itself is replaced only when the new markers
                            // arrive.
                            for (l7.d_2 item : (ArrayList<l7.d_2>) fragment.drivingViewModel.markers) {
                                item.remove();
                            }
                        }
                        // The TaskCallable gets this same pois list together with the view model
                        // and context.
                        Call2 call = new ObservableFlatMap(
                                new TaskCallable(fragment.drivingViewModel,
                                        fragment.requireContext(), pois, 0),
                                3);
                        ActionCallbacks observer = new ActionCallbacks(1,
                                new DrivingCallback(fragment, 1),
                                new DrivingCallback(fragment, 2)
                        );
                        // The markers are built off the main thread, while the result is observed
                        // on the main thread because DrivingCallback adds markers to GoogleMap.
                        call.subscribeOn(Schedulers.computation)
                                .subscribeOn(Schedulers.computation)
                                .observeOn(MainScheduler.get())
                                .subscribe(observer);
                        // Registering the observer lets the fragment dispose of a marker build
                        // that is still running.
                        fragment.disposables.add(observer);
                    }
                    // Each control is null-checked on its own, so any control the fragment lacks
                    // is simply skipped.
                    if (fragment.saveButton != null) {
                        fragment.saveButton.setEnabled(enabledIf);
                    }
                    if (fragment.removeButton != null) {
                        fragment.removeButton.setEnabled(enabledIf);
                    }
                    if (fragment.removeTitle != null) {
                        fragment.removeTitle.setEnabled(enabledIf);
                    }
                }
                break;
            default:
                MapViewModel.MyLocationState state = (MapViewModel.MyLocationState) o;
                fragment.updateMyLocation(state);
        }
    }
}
