/*
 * Callback for the POI details screen. Kinds 2 and 3 report a throwable through the fragment as a
 * marker-creation error, and any other kind submits a List to the details adapter. Whatever the
 * kind, run navigates from poiDetailsFragment to the edit action carrying the fragment's mapType.
 */
package app.dispatch.ui;

import app.functions.Action;
import app.functions.Consumer;

import com.zalsator.meltavan.ui.map.PoiDetailsFragment;

import java.util.List;

import org.me.edispatchesapp.R;

public final class PoiDetailsConsumer2 implements Action, Consumer {
    public PoiDetailsConsumer2(PoiDetailsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final int kind;
    public final PoiDetailsFragment fragment;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 2:
                this.fragment.reportError("creating marker", (Throwable) obj);
                break;
            case 3:
                this.fragment.reportError("creating marker", (Throwable) obj);
                break;
            default:
                this.fragment.detailsAdapter.submitList((List) obj);
                break;
        }
    }

    @Override
    public final void run() {
        PoiDetailsFragment fragment = this.fragment;
        // mapType is read when run is called, not when the callback is built.
        int mapType = fragment.mapType;
        fragment.navigateIfCurrentWith(R.id.poiDetailsFragment, new ActionPoiDetailsToPoiEdit(mapType));
    }
}
