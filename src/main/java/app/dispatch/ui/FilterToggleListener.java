/*
 * Maps a switch position to one MapFilter display flag: 0 to showMarkers, 1 to showLabels and 2 to
 * showVisited, saving the filter after each change. Any other index, or a missing view model,
 * changes and saves nothing. For example onStateChanged(1, false) hides labels and stores the
 * filter under MapFilterViewModel.filter.
 */
package app.dispatch.ui;

import androidx.lifecycle.SavedStateHandle;

import app.dispatch2.StateListener;

public final class FilterToggleListener implements StateListener {

    public final MapFilterFragment owner;

    public FilterToggleListener(MapFilterFragment owner) {
        this.owner = owner;
    }

    @Override public void onStateChanged(int index, boolean state) {
        final FilterViewModel filterVm = owner.mapFilterViewModel;
        if (filterVm != null) {
            final SavedStateHandle saved = filterVm.savedState;

            if (index == 0) {
                filterVm.filter.showMarkers = state;
                saved.set("MapFilterViewModel.filter", filterVm.filter);

            } else if (index == 1) {
                filterVm.filter.showLabels = state;
                saved.set("MapFilterViewModel.filter", filterVm.filter);

            } else if (index == 2) {
                filterVm.filter.showVisited = state;
                saved.set("MapFilterViewModel.filter", filterVm.filter);
            }
        }
    }
}
