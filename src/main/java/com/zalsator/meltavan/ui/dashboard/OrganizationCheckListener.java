package com.zalsator.meltavan.ui.dashboard;

import androidx.lifecycle.SavedStateHandle;

import app.dispatch2.QueuedItem;
import app.dispatch2.StateListener;
import app.coroutines.ListUtils;

/**
 * StateListener for the dashboard filter screen. Kind 0 treats index as the alert type switch, and
 * any other kind treats it as the hash of an organization label whose selection is set. Both write
 * the filter back to the saved state handle so the change is republished.
 */
public final class OrganizationCheckListener implements StateListener {
    public final int kind;
    public final DashboardFilterFragment fragment;

    public OrganizationCheckListener(DashboardFilterFragment fragment, int type) {
        this.kind = type;
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(int index, boolean checked) {
        switch(kind) {

            case 0:
                DashboardFilterViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    SavedStateHandle handle = viewModel.savedStateHandle;
                    // Index 0 is audio, and any other index is CAD.
                    if (index == 0) {
                        viewModel.filter.isShowingAudio = checked;
                        handle.set("DashboardFilterViewModel.filter", viewModel.filter);
                    } else {
                        viewModel.filter.isShowingCad = checked;
                        handle.set("DashboardFilterViewModel.filter", viewModel.filter);
                    }
                }
                break;

            default:
                DashboardFilterViewModel viewModel2 = fragment.viewModel;
                if (viewModel2 != null) {
                    DashboardFilter filter = viewModel2.filter;

                    if ( ListUtils.isNotEmpty(filter.organizations)
                    ) {
                        QueuedItem editItem = null;

                        // Organizations are identified by the hash of their label
                        for (QueuedItem item : filter.organizations) {
                            // The first organization whose label hash equals index is chosen, so
                            // when two labels share a hash only the earlier one changes.
                            if (item.item.label.hashCode() == index) {
                                editItem = item;
                                break;
                            }
                        }

                        if (editItem != null) {
                            editItem.autoPlay = checked;
                        }
                    }
                    // The filter is saved even when no organization matched.
                    viewModel2.savedStateHandle.set("DashboardFilterViewModel.filter", viewModel2.filter);
                }
                break;
        }
    }
}
