/*
 * Serves three MapFilterFragment buttons with one listener chosen by kind. Kind 0 logs a
 * map_layers event and hands the current filter to a FilterListener parent, or shows an error
 * message when the parent is not one. Kind 1 only calls B(false, false). Any other kind resets the
 * filter to its defaults and saves it. Each branch disables the clicked view before its work and
 * enables it again afterwards.
 */
package app.dispatch.ui;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.dialog.MessageDialogs;

public final class ClickHandler implements View.OnClickListener {

    public final int kind;
    public final MapFilterFragment fragment;

    public ClickHandler(MapFilterFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override public final void onClick(final View view) {
        int kind = this.kind;
        if (kind == 0) {
            if (view != null) {
                view.setEnabled(false);
            }

            MapFilterFragment owner = this.fragment;
            owner.logScreenEvent("map_layers");
            Fragment parentFragment = owner.getParentFragment();
            // Only a parent fragment implementing FilterListener can receive the filter; the
            // activity itself is never asked.
            if (parentFragment instanceof FilterListener) {
                ((FilterListener) parentFragment).onFilterChanged(owner.mapFilterViewModel.filter);
                owner.B(false, false);

            } else {
                Activity activity = owner.getActivity();
                // With no activity attached, a null view is passed to showMessage.
                MessageDialogs.showMessage(activity != null ? activity.findViewById(android.R.id.content) : null,
                        "Could not apply Map filter");
            }

            if (view != null) {
                view.setEnabled(true);
            }

        } else if (kind != 1) {
            if (view != null) {
                view.setEnabled(false);
            }

            MapFilterFragment owner = this.fragment;
            FilterViewModel filterVm = owner.mapFilterViewModel;
            if (filterVm != null) {
                MapFilter filter = filterVm.filter;
                // The reset selects every POI type, restores the map type captured at
                // construction, and turns markers, visited and labels on; showClusters is not
                // touched.
                filter.setAllSelected(true);
                filter.mapType = filter.defaultMapType;
                filter.showMarkers = true;
                filter.showVisited = true;
                filter.showLabels = true;
                filterVm.savedState.set("MapFilterViewModel.filter", filterVm.filter);
            }

            if (view != null) {
                view.setEnabled(true);
            }

        } else {
            if (view != null) {
                view.setEnabled(false);
            }

            this.fragment.B(false, false);
            if (view != null) {
                view.setEnabled(true);
            }

        }
    }
}
