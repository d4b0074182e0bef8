/*
 * Turns a row's action code into the availability id to scroll to: 0 to 1, 1 to 2, 2 to 3, and 3
 * or any other code to 0. These match the ids AvailabilitiesAdapter uses for its available, maybe,
 * unavailable and unknown icons.
 */
package com.zalsator.meltavan.ui.availability;

import android.view.View;

public final class SelectAvailabilityListener implements View.OnClickListener {
    public final int action;
    public final JumpToBottomFragment sheet;

    public SelectAvailabilityListener(final JumpToBottomFragment sheet, final int action) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public void onClick(final View view) {
        if (this.action == 0) {
            this.sheet.scrollToAvailability(1);
        } else if (this.action == 1) {
            this.sheet.scrollToAvailability(2);
        } else if (this.action == 2) {
            this.sheet.scrollToAvailability(3);
        } else {
            this.sheet.scrollToAvailability(0);
        }
    }
}
