/*
 * Forwards a click on a dashboard row to the adapter's onItemClick with the DetectorItem bound at
 * construction; both branches of the mode check make that same call.
 */
package com.zalsator.meltavan.ui.dashboard;

import android.view.View;

import androidx.annotation.NonNull;

public final class DashboardItemClickListener implements View.OnClickListener {
    public final int mode;
    public final DashboardAdapter fragment;
    public final DetectorItem item;

    public DashboardItemClickListener(@NonNull DashboardAdapter fragment, @NonNull DetectorItem item, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (mode == 0) {
            fragment.onItemClick(item);
        } else {
            fragment.onItemClick(item);
        }
    }
}
