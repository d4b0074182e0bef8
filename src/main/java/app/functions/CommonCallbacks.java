package app.functions;

import app.dispatch.ui.ParcelState;
import app.dispatch2.ErrorSnackbars;

import com.zalsator.meltavan.data.models.AccessControl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The driving map's Rx callbacks, chosen by kind. Kinds 26 (loading the subscribers) and 28 (adding
 * a hydrant at the map centre) take that call's error and log it; kind 29 turns the collected
 * access-control rows into the subscribers to pick from (id, subaccount, name).
 */
public final class CommonCallbacks implements Consumer, functions.ActionCallback {
    public final int kind;

    public CommonCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object error) {
        switch (kind) {
            case 26:
                ErrorSnackbars.logError("loading subscribers", (Throwable) error);
                return;
            case 28:
                ErrorSnackbars.logError("adding hydrant", (Throwable) error);
                return;
            default:
                throw new IllegalStateException("CommonCallbacks kind " + kind + " takes no error");
        }
    }

    @Override
    public Object apply(Object value) {
        if (kind != 29) {
            throw new IllegalStateException("CommonCallbacks kind " + kind + " is not a mapper");
        }
        // The collected values are the query's row lists (or single rows).
        List<ParcelState> subscribers = new ArrayList<>();
        for (Object item : (List<?>) value) {
            for (Object row : item instanceof List ? (List<?>) item : Collections.singletonList(item)) {
                AccessControl control = (AccessControl) row;
                subscribers.add(new ParcelState(control.subscriberId, control.subaccountId, control.subscriberName));
            }
        }
        return subscribers;
    }
}
