package app.binders;

import app.async.Call2;
import app.dispatch.ui.PlaceSearchViewModel;

/**
 * Hands a result to its owner; kind picks how. Kind 10 posts search predictions to the place
 * search view model and then completes.
 */
public final class OwnerCallback implements functions.ActionCallback {
    public final Object owner;
    public final int kind;

    public OwnerCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 10:
            default:
                ((PlaceSearchViewModel) owner).predictions.postValue(value);
                return Call2.complete();
        }
    }
}
