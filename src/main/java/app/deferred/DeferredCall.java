package app.deferred;

import app.dispatch.ui.LabeledStrings;
import app.dispatch.ui.PlaceSearchViewModel;

import java.util.concurrent.Callable;

/**
 * Work run when a deferred source is subscribed; kind picks it. Kind 17 fetches the place of a
 * search prediction (null when the fetch failed).
 */
public final class DeferredCall implements Callable<Object> {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredCall(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 17:
            default:
                return ((PlaceSearchViewModel) target).fetchPlace((LabeledStrings) argument);
        }
    }
}
