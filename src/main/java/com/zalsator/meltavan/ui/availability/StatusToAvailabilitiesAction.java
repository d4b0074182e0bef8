/*
 * Directions for one edge of the navigation graph. getActionId selects the edge, and getArguments
 * packs the summary under "summary", the key that AvailabilitiesFragmentArgs.fromBundle requires
 * and reads back.
 */
package com.zalsator.meltavan.ui.availability;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import org.me.edispatchesapp.R;

/**
 * Navigation from the status screen to the members of one group, carrying that group's summary.
 */
public final class StatusToAvailabilitiesAction implements NavDirections {
    public final AvailabilitySummary summary;

    public StatusToAvailabilitiesAction(AvailabilitySummary summary) {
        // Failing here points to the caller that passed null, rather than failing later when the
        // destination reads its arguments.
        if (summary == null) {
            throw new IllegalArgumentException("Argument \"summary\" is marked as non-null but was passed a null value.");
        }
        this.summary = summary;
    }

    @Override
    public int getActionId() {
        return R.id.action_status_dest_to_availabilitiesFragment;
    }

    @Override
    public Bundle getArguments() {
        // Each call builds a new Bundle, so changing one result does not affect later calls.
        Bundle bundle = new Bundle();
        bundle.putParcelable("summary", summary);
        return bundle;
    }
}
