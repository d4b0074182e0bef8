/*
 * Turns a map-type radio button choice into MapFilter.mapType and saves the filter under
 * MapFilterViewModel.filter. Normal, satellite, terrain and hybrid map to 1, 2, 3 and 4, so
 * choosing satellite stores 2.
 */
package app.dispatch.ui;

import android.widget.RadioGroup;

import androidx.lifecycle.SavedStateHandle;

import org.me.edispatchesapp.R;

public final class MapTypeListener implements RadioGroup.OnCheckedChangeListener {

    public final MapFilterFragment owner;

    public MapTypeListener(MapFilterFragment owner) {
        this.owner = owner;
    }

    @Override public final void onCheckedChanged(RadioGroup group, int id) {
        final FilterViewModel filterVm = owner.mapFilterViewModel;
        if (filterVm != null) {
            final SavedStateHandle saved = filterVm.savedState;

            // An id outside the four radio buttons, or a missing view model, leaves mapType
            // unchanged and saves nothing.
            if (id == R.id.rb_map_type_normal) {
                filterVm.filter.mapType = 1;
                saved.set("MapFilterViewModel.filter", filterVm.filter);

            } else if (id == R.id.rb_map_type_satellite) {
                filterVm.filter.mapType = 2;
                saved.set("MapFilterViewModel.filter", filterVm.filter);

            } else if (id == R.id.rb_map_type_terrain) {
                filterVm.filter.mapType = 3;
                saved.set("MapFilterViewModel.filter", filterVm.filter);

            } else if (id == R.id.rb_map_type_hybrid) {
                filterVm.filter.mapType = 4;
                saved.set("MapFilterViewModel.filter", filterVm.filter);
            }
        }
    }
}
