/*
 * A back-press callback shared by several screens; the mode given at construction picks both the
 * target type and the action. Modes 0, 3 and 4 close an open detail panel and clear the list
 * selection, mode 1 asks the driving map to close, and mode 2 asks a compose screen to confirm
 * discarding. Mode 5 pops the navigation stack or finishes the activity, and any other mode defers
 * to a BackNavigator. The target must be of the type its mode casts to.
 */
package com.zalsator.meltavan.ui.availability;

import android.view.View;

import androidx.activity.OnBackPressedCallback;
import app.messaging.AbstractPriorityMessageFragment;
import app.messaging.BaseComposeFragment;
import app.messaging.MessageListAdapter;
import app.messaging.SentMessagesFragment;
import app.navigation.BackNavigator;

import com.zalsator.meltavan.ui.map.driving.MapDrivingFragment;
import com.zalsator.meltavan.ui.more.MoreActivity;

public final class BackPressHandler extends OnBackPressedCallback {
    public final int mode;
    public final Object target;

    public BackPressHandler(Object obj, int n) {
        // Created disabled, so it only receives back presses after something enables it.
        super(false);
        this.mode = n;
        this.target = obj;
    }

    // starts enabled
    public BackPressHandler(Object obj, int n, boolean enabled) {
        // Always created enabled; the boolean argument only selects this constructor.
        super(true);
        this.mode = n;
        this.target = obj;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.mode) {
            case 0:
                StatusFragment statusFragment = (StatusFragment) this.target;
                // Visibility 0 is View.VISIBLE. While enabled, the callback consumes the press
                // even when the panel is hidden, and in that case nothing happens.
                if (statusFragment.availabilitiesContainer.getVisibility() == 0) {
                    AvailabilityAdapter availabilityAdapter = statusFragment.summariesAdapter;
                    if (availabilityAdapter != null) {
                        // The old position is saved before the selection is cleared to -1, so that
                        // row alone is redrawn as unselected.
                        int previousPosition = availabilityAdapter.selectedPosition;
                        availabilityAdapter.selectedPosition = -1;
                        availabilityAdapter.notifyItemChanged(previousPosition);
                    }
                    statusFragment.hideSummary();
                    return;
                }
                return;
            case 1:
                MapDrivingFragment mapDrivingFragment = (MapDrivingFragment) this.target;
                mapDrivingFragment.onCloseRequested();
                return;
            case 2:
                ((BaseComposeFragment) this.target).confirmDiscard();
                return;
            case 3:
                AbstractPriorityMessageFragment abstractPriorityMessageFragment = (AbstractPriorityMessageFragment) this.target;
                View view = abstractPriorityMessageFragment.messageContainer;
                // Works like mode 0 for the priority message screen; a null or hidden container
                // leaves the press without effect.
                if (view != null && view.getVisibility() == 0) {
                    MessageListAdapter messageListAdapter = abstractPriorityMessageFragment.helper;
                    if (messageListAdapter != null) {
                        int previousPosition2 = messageListAdapter.selectedPosition;
                        messageListAdapter.selectedPosition = -1;
                        messageListAdapter.notifyItemChanged(previousPosition2);
                    }
                    abstractPriorityMessageFragment.hideMessage();
                    return;
                }
                return;
            case 4:
                SentMessagesFragment sentMessagesFragment = (SentMessagesFragment) this.target;
                View view2 = sentMessagesFragment.detailContainer;
                if (view2 != null && view2.getVisibility() == 0) {
                    MessageListAdapter messageListAdapter2 = sentMessagesFragment.adapter;
                    if (messageListAdapter2 != null) {
                        int previousPosition3 = messageListAdapter2.selectedPosition;
                        messageListAdapter2.selectedPosition = -1;
                        messageListAdapter2.notifyItemChanged(previousPosition3);
                    }
                    sentMessagesFragment.hideDetail();
                    return;
                }
                return;
            case 5:
                MoreActivity moreActivity = (MoreActivity) this.target;
                // The activity finishes only when there is nothing left to pop.
                if (!moreActivity.navHostController.popBackStack()) {
                    moreActivity.finish();
                    return;
                }
                return;
            default:
                ((BackNavigator) this.target).navigateBack();
                return;
        }
    }
}
