/*
 * Serves one alert fragment as a consumer, an action and a mapper at once. apply passes the value
 * to fetchAlerts as an Integer and run refreshes the map; neither reads kind. accept branches on
 * kind: 0 opens the map layer dialog for a filter and 2 applies a marker update. The remaining
 * kinds treat the value as a Throwable and either report it through the fragment or only log it.
 */
package app.dispatch.ui;

import app.dispatch2.ErrorSnackbars;

import app.alert.BaseAlertFragment;
import app.alert.MarkerUpdateRequest;
import app.alert.StateViewModel;
import app.functions.Action;
import app.functions.Mapper;
import app.functions.Consumer;

public final class MapActionCallback implements Consumer, Action, Mapper {
    public final BaseAlertFragment host;

    public final int kind;

    public MapActionCallback(BaseAlertFragment host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return host.fetchAlerts((Integer)value);
    }

    @Override
    public void run() {
        host.refreshMap();
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                MapFilterFragment.newInstance((MapFilter) value).show(host.getChildFragmentManager(), "dialog_map_layers");
                return;
            case 1:
                host.handleError("creating map layer dialog", (Throwable) value);
                return;
            case 2:
                final MarkerUpdateRequest request = (MarkerUpdateRequest)value;
                final BaseAlertFragment fragment = this.host;
                final StateViewModel alertMapModel = fragment.alertMapModel;
                // The marker update is dropped, not deferred, while either the view model or the
                // map is still null.
                if (alertMapModel != null && fragment.googleMap != null) {
                    alertMapModel.sceneMarker.applyUpdate(request);
                    return;
                }
                return;
            case 3:
                host.handleError("setting scene map bounds", (Throwable) value);
                return;
            // Kinds 3 and 4 report the same message. Kinds 9 and 10 have no case, so they fall to
            // the default branch and are only logged as a responder-status error.
            case 4:
                host.handleError("setting scene map bounds", (Throwable) value);
                return;
            case 5:
                host.handleError("adding responder location", (Throwable) value);
                return;
            case 6:
                host.handleError("updating responder location", (Throwable) value);
                return;
            case 7:
                host.handleError("updating scene location", (Throwable) value);
                return;
            case 8:
                host.handleError("setting scene location", (Throwable) value);
                return;
            case 11:
                host.handleError("updating local responses", (Throwable) value);
                return;
            case 12:
                // Kind 12 and every unlisted kind are only logged, not shown as handleError does.
                ErrorSnackbars.logError("getting responder locations", (Throwable) value);
                return;
            default:
                ErrorSnackbars.logError("getting responder statuses", (Throwable) value);
                return;
        }
    }
}
