package com.zalsator.meltavan.ui.dashboard;

import android.view.View;

import app.dispatch2.QueuedItem;

/**
 * Click listener for the dashboard filter screen: kind 0 sets every organization's selection to
 * checked, and any other kind sets both alert type flags to checked. Either way the filter is
 * written back to the saved state handle, with the clicked view disabled during the update and
 * enabled again afterwards.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final boolean checked;
    public final DashboardFilterFragment fragment;
    public final int kind;

    public FilterClickListener(DashboardFilterFragment fragment, boolean checked, int type) {
        this.kind = type;
        this.fragment = fragment;
        this.checked = checked;
    }

    @Override
    public final void onClick(View v) {
        switch(kind) {

            case 0:
                if (v != null) {
                    // Disabling and enabling happen within this one call, around the update.
                    v.setEnabled(false);
                }

                DashboardFilterViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    // Organizations of both types get the same selection.
                    for (QueuedItem filterItem : viewModel.filter.organizations) {
                        filterItem.autoPlay = checked;
                    }

                    viewModel.savedStateHandle.set("DashboardFilterViewModel.filter", viewModel.filter);
                }

                if (v != null) {
                    v.setEnabled(true);
                }
                break;

            default:
                DashboardFilterFragment dashboardFilterFragment = fragment;

                if (v != null) {
                    v.setEnabled(false);
                }

                DashboardFilterViewModel viewModel2 = dashboardFilterFragment.viewModel;
                if (viewModel2 != null) {
                    // The chained assignment gives both type flags the same value.
                    viewModel2.filter.isShowingAudio = viewModel2.filter.isShowingCad =
                            checked;
                    viewModel2.savedStateHandle.set("DashboardFilterViewModel.filter", viewModel2.filter);
                }

                if (v != null) {
                    v.setEnabled(true);
                }
                break;
        }
    }
}
