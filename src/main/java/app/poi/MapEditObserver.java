/*
 * Reacts to observed values for the map edit screen, with kind choosing how each value is read:
 * kind 0 takes a PoiEditState and switches the fragment between browsing and editing a POI, while
 * any other kind takes a Boolean that sets hasPendingZoom and the visibility of the new-POI and
 * driving-mode cards. The two paths share fragment.hasPendingZoom: the Boolean path writes it, and
 * the browsing branch of kind 0 reads it to show or hide the same two cards. POI type lookups
 * start asynchronously, hand their results to MapEditCallback instances and are added to
 * fragment.disposables.
 */
package app.poi;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.zalsator.meltavan.data.models.Poi;
import com.zalsator.meltavan.ui.availability.DispatchCallback;
import com.zalsator.meltavan.ui.map.edit.MapEditFragment;
import app.chat.CallbackDispatcher;
import errors.ErrorConsumer;

public final class MapEditObserver implements Observer {

    /**
     * 0 selects the PoiEditState path; every other value selects the Boolean path in the default
     * branch.
     */
    public final int kind;
    public final MapEditFragment fragment;

    public MapEditObserver(MapEditFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        // Starts true; only the Boolean branch can lower it.
        boolean show = true;
        int kind = this.kind;
        MapEditFragment fragment = this.fragment;

        switch (kind) {
            case 0: {
                PoiEditState poiEditState = (PoiEditState) object;
                ed.a_2 disposables = fragment.disposables;
                // Edit mode needs all three: a state, an edited POI and status 1. Anything else,
                // including a null state, takes this browsing branch.
                if (poiEditState == null || poiEditState.edited == null || poiEditState.status != 1) {
                    // Views change only when fragment.D() returns true; the return below follows
                    // either way, so the editing branch never runs for such a state.
                    if (fragment.D()) {
                        if (fragment.editingPanel != null)
                            fragment.editingPanel.setVisibility(View.GONE);
                        if (fragment.crosshairView != null)
                            fragment.crosshairView.setVisibility(View.GONE);
                        // Read from saved state, so it stays null until a type is stored under
                        // this key; null hides the separator and, when the button exists, the
                        // button too.
                        Integer lastPoiType = (Integer) fragment.poiEditViewModel.savedState.get("PoiEditViewModel.lastPoiType");
                        if (fragment.newLastPoiButton != null) {
                            if (lastPoiType != null) {
                                Context context = fragment.requireContext();
                                // The stored type id is loaded asynchronously and the button is
                                // not shown here; MapEditCallback kind 2 receives the loaded
                                // result and ErrorConsumer kind 3 any failure.
                                CallbackDispatcher typeLoader = new CallbackDispatcher(23, context, lastPoiType);
                                dd.o_2 single = new nd.z_2(typeLoader, 1).g(ud.e_2.c).d(cd.b_2.a());
                                MapEditCallback onSuccess = new MapEditCallback(fragment, 2);
                                ErrorConsumer onError = new ErrorConsumer(3);
                                jd.c_2 observer = new jd.c_2(1, onSuccess, onError);
                                single.e(observer);
                                // Kept in fragment.disposables alongside the other subscriptions
                                // this observer starts.
                                disposables.a(observer);
                            } else {
                                fragment.newLastPoiButton.setVisibility(View.GONE);
                            }
                        }
                        if (fragment.newPoiSeparator != null)
                            fragment.newPoiSeparator.setVisibility(lastPoiType == null ? View.GONE : View.VISIBLE);
                        // Both cards follow hasPendingZoom, the value last written by the default
                        // branch of this observer.
                        if (fragment.newPoiCard != null)
                            fragment.newPoiCard.setVisibility(fragment.hasPendingZoom ? View.VISIBLE : View.GONE);
                        if (fragment.drivingModeCard != null)
                            fragment.drivingModeCard.setVisibility(fragment.hasPendingZoom ? View.VISIBLE : View.GONE);
                    }
                    return;
                }
                // A pending event is sent at most once: the remote call with code 12 runs only
                // when b() returns true, and the field is cleared either way, so the next state
                // change does not repeat it.
                if (fragment.pendingPoiEvent != null) {
                    if (fragment.pendingPoiEvent.b()) {
                        l7.d_2 poiEvent = fragment.pendingPoiEvent;
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            app.binder.RemoteProxy delegate = (f7.a_2) poiEvent.a;
                            delegate.transactAndReadReply(delegate.obtainData(), 12).recycle();
                        } catch (RemoteException e) {
                            // A RemoteException from the binder call is rethrown unchecked as
                            // RuntimeRemoteException.
                            throw new RuntimeRemoteException(e);
                        }
                    }
                    fragment.pendingPoiEvent = null;
                }
                Poi poi = poiEditState.edited.poi;
                if (fragment.D()) {
                    // Center on the current target, zooming in to level 19 when further out
                    if (fragment.googleMap != null) {
                        // For a value of 21 from f().r, only the target q is applied and
                        // programmaticCameraMove is set first; for 15, moveCamera receives q with
                        // 19.
                        if (fragment.googleMap.f().r > 19.0f) {
                            LatLng latLng = fragment.googleMap.f().q;
                            if (latLng != null && fragment.googleMap != null) {
                                fragment.programmaticCameraMove.set(true);
                                fragment.googleMap.b(f4_2.h(latLng));
                            }
                        } else {
                            fragment.moveCamera(fragment.googleMap.f().q, 19.0f);
                        }
                    }
                    // Editing hides both cards whatever hasPendingZoom holds.
                    if (fragment.newPoiCard != null)
                        fragment.newPoiCard.setVisibility(View.GONE);
                    if (fragment.drivingModeCard != null)
                        fragment.drivingModeCard.setVisibility(View.GONE);
                    if (fragment.crosshairView != null) {
                        Context context = fragment.requireContext();
                        int typeId = poi.typeId;
                        // The crosshair content is loaded from the edited POI's typeId;
                        // MapEditCallback kind 4 receives the result and ErrorConsumer kind 2 any
                        // failure. The panel below is shown at once, without waiting for this
                        // load.
                        DispatchCallback typeLoader = new DispatchCallback(typeId, 2, context);
                        dd.o_2 single = new nd.z_2(typeLoader, 1).g(ud.e_2.c).d(cd.b_2.a());
                        MapEditCallback onSuccess = new MapEditCallback(fragment, 4);
                        ErrorConsumer onError = new ErrorConsumer(2);
                        jd.c_2 observer = new jd.c_2(1, onSuccess, onError);
                        single.e(observer);
                        disposables.a(observer);
                    }
                    if (fragment.editingPanel != null) {
                        fragment.editingPanel.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            default: {
                // A null value counts as false. When ViewUtils.isPlayServicesAvailable returns false, nothing changes,
                // including hasPendingZoom.
                Boolean enabled = (Boolean) object;
                if (app.maps.internal.ViewUtils.isPlayServicesAvailable(fragment.requireContext())) {
                    if (enabled == null || !enabled) {
                        show = false;
                    }
                    // Stored before the cards update so that the kind-0 browsing branch later
                    // shows the cards the same way.
                    fragment.hasPendingZoom = show;
                    if (fragment.newPoiCard != null) {
                        fragment.newPoiCard.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                    if (fragment.drivingModeCard != null) {
                        // Reads the field just written, so it matches show.
                        fragment.drivingModeCard.setVisibility(fragment.hasPendingZoom ? View.VISIBLE : View.GONE);
                    }
                }
                return;
            }
        }
    }
}
