/*
 * Handles a tap on a summary row. On tablet layouts it first toggles the adapter's selected row
 * and refreshes the old and new rows. It then logs an event through the fragment. On a tablet it
 * shows, swaps or hides the side summary panel; otherwise it navigates from the status destination
 * to the availabilities screen with this summary.
 */
package com.zalsator.meltavan.ui.availability;

import android.view.View;

import app.alerts.WindowUtils;

import org.me.edispatchesapp.R;

public final class SummaryClickListener implements View.OnClickListener {
    public final AvailabilityAdapter adapter;
    /**
     * The tablet-layout result from bind time, which decides whether taps change the selection.
     */
    public final boolean selectable;
    public final int position;
    public final AvailabilitySummary summary;

    public SummaryClickListener(AvailabilityAdapter adapter, boolean selectable, int position, AvailabilitySummary summary) {
        this.adapter = adapter;
        this.selectable = selectable;
        this.position = position;
        this.summary = summary;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.selectable) {
            int previousPosition = this.adapter.selectedPosition;
            // Tapping the selected row again clears the selection to -1.
            if (previousPosition == this.position) {
                this.adapter.selectedPosition = -1;
            } else {
                this.adapter.selectedPosition = this.position;
            }
            // Both rows are refreshed so the old highlight disappears and the new one appears.
            // Moving from 2 to 5 notifies 2 and 5, while deselecting 2 notifies 2 and then -1.
            this.adapter.notifyItemChanged(previousPosition);
            this.adapter.notifyItemChanged(this.adapter.selectedPosition);
        }
        StatusFragment statusFragment = this.adapter.fragment;
        if (statusFragment != null) {
            statusFragment.logEvent("availability_view_members");
            // The layout check runs again here, on the fragment's context.
            if (WindowUtils.isTabletLayout(statusFragment.requireContext())) {
                View availabilitiesContainer = statusFragment.availabilitiesContainer;
                if (availabilitiesContainer != null) {
                    if (availabilitiesContainer.getVisibility() == 0) {
                        AvailabilitySummary availabilitySummary = statusFragment.summary;
                        // While the panel is visible, tapping with no stored summary or with the
                        // same summary hides it, and a different summary replaces it. A hidden
                        // panel is shown, and a missing container means nothing happens.
                        if (availabilitySummary == null || availabilitySummary.equals(this.summary)) {
                            statusFragment.hideSummary();
                            return;
                        } else {
                            statusFragment.showSummary(this.summary);
                            return;
                        }
                    }
                    statusFragment.showSummary(this.summary);
                    return;
                }
                return;
            }
            // The action carries this summary to the availabilities destination, and status_dest
            // is passed as the destination to navigate from.
            statusFragment.navigateIfCurrentWith(R.id.status_dest, new StatusToAvailabilitiesAction(this.summary));
        }
    }
}
