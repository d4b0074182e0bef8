/*
 * Handles a click on a map filter control by writing the enabled flag into the view model's filter
 * and saving that filter into saved state under MapFilterViewModel.filter. Kind 0 sets only the
 * markers, labels and visited flags, while any other kind calls setAllSelected. The clicked view
 * is disabled during the update and re-enabled afterwards.
 */
package app.dispatch.ui;

import android.view.View;

public final class FilterClickListener implements View.OnClickListener {
    public final MapFilterFragment owner;
    public final boolean enabled;
    public final int kind;

    public FilterClickListener(MapFilterFragment owner, boolean enabled, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.enabled = enabled;
    }

   @Override public final void onClick(View view) {
        switch (kind) {
            case 0: {
                if (view != null) {
                    // Disabling here and re-enabling below brackets the update. A null view simply
                    // skips both steps, and a null view model skips the update.
                    view.setEnabled(false);
                }
                FilterViewModel viewModel = owner.mapFilterViewModel;
                if (viewModel != null) {
                    MapFilter filter = viewModel.filter;
                    filter.showMarkers = enabled;
                    filter.showLabels = enabled;
                    filter.showVisited = enabled;
                    viewModel.savedState.set("MapFilterViewModel.filter", filter);
                }
                if (view != null) {
                    view.setEnabled(true);
                }
                break;
            }
            default: {
                if (view != null) {
                    view.setEnabled(false);
                }
                FilterViewModel viewModel = owner.mapFilterViewModel;
                if (viewModel != null) {
                    viewModel.filter.setAllSelected(enabled);
                    viewModel.savedState.set("MapFilterViewModel.filter", viewModel.filter);
                }
                if (view != null) {
                    view.setEnabled(true);
                }
            }
        }
    }
}
