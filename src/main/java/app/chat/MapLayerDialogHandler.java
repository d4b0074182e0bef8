/*
 * Consumer used on both sides of creating the map layer dialog, with kind choosing the side. Kind
 * 0 receives the MapFilter to show, and any other kind receives the Throwable from a failure.
 */
package app.chat;

import com.zalsator.meltavan.ui.chat.ShareLocationMapFragment;

import app.functions.Consumer;
import app.dispatch.ui.MapFilter;
import app.dispatch.ui.MapFilterFragment;

public final class MapLayerDialogHandler implements Consumer {
    public final int kind;
    public final ShareLocationMapFragment fragment;

    public MapLayerDialogHandler(ShareLocationMapFragment shareLocationMapFragment, int i) {
        kind = i;
        fragment = shareLocationMapFragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                MapFilter mapFilter = (MapFilter) obj;
                int initialState = ShareLocationMapFragment.INITIAL_STATE;
                final ShareLocationMapFragment shareLocationMapFragment = fragment;
                // Clustering is switched off on the filter before the dialog receives it, so the
                // layer dialog opens with that option false.
                mapFilter.showClusters = false;
                // The dialog is shown through the child fragment manager under a fixed tag.
                MapFilterFragment.newInstance(mapFilter).show(shareLocationMapFragment.getChildFragmentManager(), "dialog_map_layers");
                return;
            }
            default: {
                int initialState = ShareLocationMapFragment.INITIAL_STATE;
                fragment.reportError("creating map layer dialog", (Throwable) obj);
                return;
            }
        }
    }
}
