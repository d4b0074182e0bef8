/*
 * Routes callbacks from asynchronous work back to a LocationSearchAudioFragment, with one integer
 * code choosing the reaction. As an Action it hides the fragment's progress whatever the code. As
 * a Consumer it shows progress, reports a labelled error, or turns a LocationUpdate into a LatLng
 * that it publishes through the owner's view model before navigating back.
 */
package app.chat;

import app.dispatch.ui.LocationUpdate;

import com.google.android.gms.maps.model.LatLng;

import app.functions.Action;
import app.functions.Consumer;

public final class ChatRoomDispatcher implements Consumer, Action {
    public final LocationSearchAudioFragment owner;
    /**
     * Selects the branch in both run and accept; any code that accept does not list falls through
     * to showing progress.
     */
    public final int action;

    public ChatRoomDispatcher(LocationSearchAudioFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (action) {
            case 3:
            case 6:
            default:
                owner.hideProgress();
                return;
        }
    }

    @Override
    public void accept(Object o) {
        switch (action) {
            case 7:
                // Codes 7 and 1 expect a LocationUpdate here; any other argument type fails the
                // cast with ClassCastException.
                LocationUpdate locationUpdate = (LocationUpdate) o;
                owner.viewModel.liveData.i(new LatLng(locationUpdate.latitude, locationUpdate.longitude));
                owner.navigateBack();
                return;
            case 5:
            case 0:
            default:
                owner.showProgress();
                return;
            case 4:
                // Codes 4, 2 and 8 expect a Throwable and differ only in the label passed to
                // reportError.
                owner.reportError ("getting predictions", (Throwable) o);
                return;
            case 2:
                owner.reportError ("updating address", (Throwable) o);
                return;
            case 1:
                locationUpdate = (LocationUpdate) o;
                owner.viewModel.liveData.i(new LatLng(locationUpdate.latitude, locationUpdate.longitude));
                owner.navigateBack();
                return;
            case 8:
                owner.reportError("updating alert", (Throwable) o);
                return;
        }

    }

}
