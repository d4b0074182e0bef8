/*
 * Receives values for PoiDetailsFragment, with kind choosing how they are used. Kind 0 takes a
 * Boolean that shows or hides the edit menu item and, when it is shown, attaches the kind-1
 * NavigateMenuItemListener for these details. Any other kind takes l7.e_2 data and applies it to
 * the fragment's map around the POI position.
 */
package app.dispatch.ui;

import android.view.MenuItem;

import com.google.android.gms.internal.measurement.f4_2;
import com.zalsator.meltavan.data.models.PoiDetails;
import com.zalsator.meltavan.ui.map.PoiDetailsFragment;

public final class PoiDetailsConsumer implements app.functions.Consumer {
    public final int kind;
    public final PoiDetailsFragment fragment;
    public final PoiDetails details;

    public PoiDetailsConsumer(PoiDetailsFragment fragment, PoiDetails details, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.details = details;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind){
            case 0:
                Boolean bool = (Boolean) obj;
                if (bool != null) {
                    PoiDetailsFragment poiDetailsFragment = this.fragment;
                    MenuItem menuItem = poiDetailsFragment.editMenuItem;
                    // A null Boolean is ignored, and so is any value that arrives while
                    // editMenuItem is still null.
                    if (menuItem != null) {
                        menuItem.setVisible(bool.booleanValue());
                        // Hiding the item leaves any earlier listener in place; only visibility
                        // changes.
                        if (bool.booleanValue()) {
                            poiDetailsFragment.editMenuItem.setOnMenuItemClickListener(new NavigateMenuItemListener(poiDetailsFragment, this.details, 1));
                        }
                    }
                }
                break;
            default:
                l7.e_2 mapData = (l7.e_2) obj;
                PoiDetailsFragment mapFragment = this.fragment;
                q3.e_2 map = mapFragment.map;
                if (map != null) {
                    // With the map present, this calls d, then a with the data, then m with f4_2.i
                    // built from the POI position and 18.0f. Without a map, the data is dropped.
                    map.d();
                    mapFragment.map.a(mapData);
                    mapFragment.map.m(f4_2.i(this.details.poi.getPosition(), 18.0f));
                    break;
                }
                break;
        }
    }
}
