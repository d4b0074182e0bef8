/*
 * Callback whose kind picks a log label: as a consumer it logs a Throwable through
 * ErrorSnackbars.logError with a label naming the failed operation, as a function it turns a map
 * centre into a location bias request, and as an action its completion hook does nothing.
 */
package app.alert;

import app.callbacks.MapTaskCallback;
import app.dispatch.ui.LocationBiasRequest;
import app.dispatch2.ErrorSnackbars;

import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.ui.map.LocationBias;

import java.util.ArrayList;
import java.util.Optional;

public final class ErrorLogHandler implements app.functions.Consumer, functions.ActionCallback, MapTaskCallback {
    /**
     * Chooses the label in accept; apply and onDone do not read it.
     */
    public final int kind;

    public ErrorLogHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        // The cast runs before the switch, so any non-Throwable argument fails with
        // ClassCastException whatever the kind.
        Throwable e = (Throwable) obj;
        switch (this.kind) {
            case 0: {
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                ErrorSnackbars.logError("playing stream", e);
                return;
            }
            case 1: {
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                ErrorSnackbars.logError("get last stream", e);
                return;
            }
            case 3: {
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                ErrorSnackbars.logError("geocoding cad alert", e);
                return;
            }
            case 4: {
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                ErrorSnackbars.logError("updating cad alert from db", e);
                return;
            }
            case 5: {
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                ErrorSnackbars.logError("polling caller", e);
                return;
            }
            case 6: {
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                ErrorSnackbars.logError("fetchDetailsIfNeeded", e);
                return;
            }
            case 7:
                ErrorSnackbars.logError("generateDetails", e);
                return;
            case 8:
                ErrorSnackbars.logError("tabulating", e);
                return;
            case 10:
                ErrorSnackbars.logError("creating marker", e);
                return;
            case 11:
                ErrorSnackbars.logError("location search query", e);
                return;
            // Kinds 11 and 12 share the location search query label.
            case 12:
                ErrorSnackbars.logError("location search query", e);
                return;
            case 13: {
                ArrayList distances = NearbyPoiFragment.metricDistances;
                ErrorSnackbars.logError("getNearbyPois", e);
                return;
            }
            case 14:
                ErrorSnackbars.logError("stop", e);
                return;
            // Kinds 2 and 9, and every kind above 14 or below 0, land here and log under play.
            default:
                ErrorSnackbars.logError("play", e);
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        // The Optional is always present, since it wraps a newly built LocationBiasRequest of type
        // SUBSCRIBER around the given centre.
        LatLng center = (LatLng) obj;
        int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
        return Optional.of(new LocationBiasRequest(center, LocationBias.Type.SUBSCRIBER));
    }

    @Override
    public void onDone() {
    }
}
