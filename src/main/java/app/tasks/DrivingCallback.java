/*
 * A callback whose `kind` picks what it does with a value: kind 0 takes a list of ParcelState
 * subscribers and either loads POIs for the only one or shows a dialog to pick one; kind 1 takes
 * PoiMarker items, adds each marker to the fragment's GoogleMap and stores the added markers on
 * the driving view model; any other kind treats the value as a Throwable, logs it and reports it
 * through the fragment. As an Action, run shows a success toast and closes the host activity.
 * DrivingClickListener uses kind 0, and DrivingObserver uses kinds 1 and 2.
 */
package app.tasks;

import app.chat.ActionClickListener;

import android.app.Activity;
import android.widget.Toast;

import com.zalsator.meltavan.ui.map.driving.MapDrivingFragment;

import app.appcompat.AlertParams;
import app.diagnostics.SupportDiagnostics;
import app.dialog.AlertDialogBuilder;
import app.dispatch.ui.ParcelState;

import app.functions.Action;
import app.functions.Consumer;

import app.coroutines.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.me.edispatchesapp.R;

public final class DrivingCallback
        implements Consumer, Action {

    public final MapDrivingFragment fragment;
    public final int kind;
    public DrivingCallback(MapDrivingFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(final Object o) {
        switch (kind) {
            case 0:
                List subscribers = (List) o;
                // Only a list with items does anything; otherwise the callback returns without
                // changing the UI.
                if (ListUtils.isNotEmpty(subscribers)) {
                    if (subscribers.size() > 1) {
                        int n = subscribers.size();
                        final CharSequence[] items = new CharSequence[n];
                        for (int i = 0; i < n; i++) {
                            // Every element must be a ParcelState; its label goes into the same
                            // index of items, so a clicked row index also points to the matching
                            // subscriber in the list given to the listener.
                            items[i] = ((ParcelState) subscribers.get(i)).label;
                        }
                        AlertDialogBuilder builder =
                                new AlertDialogBuilder(fragment.requireContext(), 0);
                        builder.setTitle(R.string.title_subscriber_select);
                        ActionClickListener listener =
                                new ActionClickListener(fragment, subscribers, 1);
                        AlertParams params = (AlertParams) builder.params;
                        params.items = items;
                        params.onClickListener = listener;
                        builder.show();
                    } else {
                        // With exactly one subscriber the dialog is skipped and its POIs are
                        // loaded at once.
                        fragment.loadPois((ParcelState) subscribers.get(0));
                    }
                }
                break;
            case 1:
                List poiMarkers = (List) o;
                // Markers are added only while the fragment is active; otherwise this result is
                // dropped.
                if (fragment.isActive()) {
                    ArrayList list = new ArrayList<>(poiMarkers.size());
                    for (PoiMarker poiMarker : (List<PoiMarker>) poiMarkers) {
                        l7.d_2 item = fragment.googleMap.addMarker(
                                poiMarker.marker
                        );
                        // addMarker can return null, and such markers are skipped, so the list can
                        // be shorter than poiMarkers.
                        if (item != null) {
                            // The tag links each map marker back to its POI.
                            item.setTag(poiMarker.poi);
                            list.add(item);
                        }
                    }
                    if (fragment.drivingViewModel != null) {
                        // This replaces the list whose markers DrivingObserver removed from the
                        // map before the reload.
                        fragment.drivingViewModel.markers = list;
                    }
                }
                break;
            default:
                Throwable e = (Throwable) o;
                SupportDiagnostics.logThrowable(e);
                fragment.handleError("getting pois", e);
                break;
        }
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            // The duration argument 1 is Toast.LENGTH_LONG; the text is read from the fragment
            // before the activity is finished.
            Toast.makeText(activity, fragment.getString(R.string.msg_poi_driving_success), 1).show();
            activity.finish();
        }
    }
}
