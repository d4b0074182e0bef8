package app.dispatch2;

import app.dispatch.ui.LocationBiasRequest;

import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.ui.map.LocationBias;

import java.util.Optional;

/**
 * The audio alert screen's Rx callbacks, chosen by kind. Kinds 25 (loading the alert for the map)
 * and 26 (the alert sync on start) take that call's error and log it; kind 28 turns the
 * organization's location into a subscriber-type location bias for the address search.
 */
public final class RxCallback implements app.functions.Consumer, functions.ActionCallback {
    public final int kind;

    public RxCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object error) {
        switch (kind) {
            case 25:
                ErrorSnackbars.logError("updating audio alert from db", (Throwable) error);
                return;
            case 26:
                ErrorSnackbars.logError("fetchDetailsIfNeeded", (Throwable) error);
                return;
            default:
                throw new IllegalStateException("RxCallback kind " + kind + " takes no error");
        }
    }

    @Override
    public Object apply(Object value) {
        if (kind != 28) {
            throw new IllegalStateException("RxCallback kind " + kind + " is not a mapper");
        }
        return Optional.of(new LocationBiasRequest((LatLng) value, LocationBias.Type.SUBSCRIBER));
    }
}
