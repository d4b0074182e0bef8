/*
 * Observers for the alert screen that draw the scene and responder markers on the map and fill the
 * response list; the kind given at construction picks the branch. The map branches read the
 * fragment's context, alertMapModel and googleMap, and return without effect while any of these or
 * the value is null, so an update that arrives before the map is ready is dropped. Markers live in
 * the view model (sceneMarker and responderMarkers), so the first update for a marker adds it and
 * later updates move it. Marker failures go to the fragment's handleError and are not rethrown.
 */
package app.alert;

import android.content.Context;
import android.view.View;

import androidx.core.view.OneShotPreDrawListener;
import androidx.lifecycle.Observer;

import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.data.models.ResponderLocation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.callbacks.ActionCallbacks;
import app.chat.sync.TaskDispatcher;
import app.dispatch.ui.MapActionCallback;
import app.dispatch2.MultiTypeWrapper;
import app.mainthread.MainScheduler;
import app.observables.ObservableFlatMap;
import app.rx.Schedulers;
import app.tasks.TaskCallable;

/**
 * The alert screen's observers. Kind 0 places or moves the scene marker (a LatLng), kind 1 places
 * or moves the responders' markers (a List of ResponderLocation), kind 2 shows the responses (a
 * List of LegacyResponder) and kind 3 shows a message in place of the responses (a String).
 */
public final class ObserverAdapter implements Observer {
    public final BaseAlertFragment fragment;
    public final int kind;

    public ObserverAdapter(BaseAlertFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                showScene((LatLng) value);
                return;
            case 1:
                showResponderLocations((List) value);
                return;
            case 2: {
                List responders = (List) value;
                // This is set even for an empty list and marks that responses have arrived at
                // least once.
                fragment.hasLoadedOnce = true;
                if (fragment.adapter != null) {
                    fragment.adapter.submitList(responders);
                }
                if (fragment.noResponseText != null) {
                    // A null or empty list shows the no-response text; any entry hides it.
                    fragment.noResponseText.setVisibility(responders == null || responders.isEmpty() ? View.VISIBLE : View.GONE);
                }
                return;
            }
            default:
                // A null message leaves the text and its visibility unchanged.
                if (value != null && fragment.noResponseText != null) {
                    fragment.noResponseText.setText((String) value);
                    fragment.noResponseText.setVisibility(View.VISIBLE);
                }
        }
    }

    private void showScene(LatLng location) {
        Context context = fragment.getContext();
        StateViewModel model = fragment.alertMapModel;
        q3.e_2 map = fragment.googleMap;
        if (location == null || context == null || model == null || map == null) {
            return;
        }
        SceneMarkerStyle scene = model.sceneMarker;
        // A scene with no marker yet is drawn for the first time; otherwise only the existing
        // marker's position is updated.
        if (scene.marker == null) {
            // The map is shown and opens on the scene. Before its first layout the map has no
            // visible region to place the marker in, so the scene waits for it.
            if (fragment.mapView != null) {
                fragment.mapView.setVisibility(View.VISIBLE);
                if (!fragment.mapView.isLaidOut()) {
                    // The listener fires once before the next draw and calls showScene again with
                    // the same location, by which point the view has been laid out. With no
                    // mapView at all, the marker is added right away.
                    OneShotPreDrawListener.add(fragment.mapView, () -> showScene(location));
                    return;
                }
            }
            try {
                addMarker(scene, context, location, map);
            } catch (RuntimeException e) {
                fragment.handleError("setting scene location", e);
                return;
            }
            // The camera moves only after the marker is added; a failed add returns above, so the
            // camera stays where it was.
            fragment.moveCamera(location, fragment.getDefaultZoom());
        } else {
            try {
                scene.applyUpdate(scene.updatePosition(context, location));
            } catch (RuntimeException e) {
                fragment.handleError("updating scene location", e);
            }
        }
    }

    private void showResponderLocations(List locations) {
        Context context = fragment.getContext();
        StateViewModel model = fragment.alertMapModel;
        q3.e_2 map = fragment.googleMap;
        if (locations == null || context == null || model == null || map == null) {
            return;
        }
        HashSet<Integer> shown = new HashSet<>();
        for (Object item : locations) {
            ResponderLocation location = (ResponderLocation) item;
            // Responders without coordinates are skipped and never enter shown, so any old marker
            // they had is removed below.
            if (!location.hasLatLng()) {
                continue;
            }
            // Markers are keyed by signinId, so two locations with the same id in one list share
            // one marker, which the later location moves.
            Integer id = location.signinId;
            shown.add(id);
            ResponderMarker marker = model.responderMarkers.get(id);
            if (marker == null) {
                marker = new ResponderMarker();
                marker.responder = location;
                try {
                    addMarker(marker, context, location.getLatLng(), map);
                    // The marker is stored only after it is added, so an id whose add failed is
                    // tried again as new on the next update.
                    model.responderMarkers.put(id, marker);
                } catch (RuntimeException e) {
                    fragment.handleError("adding responder location", e);
                }
            } else {
                // As with camera moves, the marker is re-rendered on the computation pool and the
                // update is applied on the main thread.
                ObservableFlatMap task = new ObservableFlatMap(new TaskCallable(marker, context, location, 6), 3);
                ActionCallbacks callback = new ActionCallbacks(1, new TaskDispatcher(14, fragment, id), new MapActionCallback(fragment, 6));
                task.subscribeOn(Schedulers.computation).observeOn(MainScheduler.mainThread()).subscribe(callback);
                // The callbacks object is kept in the fragment's disposables, so disposing them
                // also cancels this re-render.
                fragment.disposables.add(callback);
            }
        }
        // Responders no longer sharing a location lose their marker.
        for (Integer id : new ArrayList<>(model.responderMarkers.keySet())) {
            if (!shown.contains(id)) {
                // The loop walks a copy of the keys, so removing entries does not disturb it. For
                // example, with markers for ids 3 and 7 and an update where only id 3 has
                // coordinates, id 7 is removed and its marker reset.
                model.responderMarkers.remove(id).reset();
            }
        }
    }

    private static void addMarker(MarkerOverlay overlay, Context context, LatLng position, q3.e_2 map) {
        MultiTypeWrapper projection = map.getProjection();
        // buildOptions gets the context, position and the map's current projection; the pair it
        // returns holds the marker options and the tag.
        MarkerIconPair options = overlay.buildOptions(context, position, projection);
        overlay.marker = map.addMarker(options.icon);
        // The tag from the same pair is attached to the marker the map has just returned, and that
        // marker is kept on the overlay.
        overlay.marker.setTag(options.tag);
    }
}
