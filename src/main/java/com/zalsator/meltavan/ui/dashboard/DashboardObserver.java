/*
 * Reacts to changes in dashboard inputs by updating the view model's DashboardState and rebuilding
 * its item list, or, in mode 1, by handing a finished list to the adapter. Modes 0, 2 and 3
 * rebuild only when the change alters what is shown, while the on-duty mode always rebuilds. Every
 * mode except 1 does nothing while fragment.viewModel is null.
 */
package com.zalsator.meltavan.ui.dashboard;

import androidx.annotation.NonNull;

import com.zalsator.meltavan.data.models.OnDuty;
import com.zalsator.meltavan.data.models.OnDutyWarning;

import java.util.List;

import app.dispatch2.DateHeaderGrouper;

/**
 * The mode selects what the value means: 0 is the expanded flag, 1 is the built item list for the
 * adapter, 2 is the snooze time, 3 is the show-warning flag, and any other mode is the on-duty
 * list, whose off-duty subscribers the warning names.
 */
public final class DashboardObserver implements androidx.lifecycle.Observer {
    public final int mode;
    public final DashboardFragment fragment;

    public DashboardObserver(@NonNull DashboardFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        if (mode == 0) {
            boolean value = (boolean)o;
            DashboardViewModel viewModel = fragment.viewModel;
            if (viewModel != null) {
                DashboardState dashboardState = viewModel.dashboardState;
                boolean oldValue = dashboardState.expanded;
                dashboardState.expanded = value;
                // The rebuild is skipped when the flag did not change, for example when true
                // arrives while the state is already expanded.
                if (oldValue != value) {
                    viewModel.items.k(dashboardState.buildItems());
                }
            }
        } else if (mode == 1) {
            DateHeaderGrouper value = (DateHeaderGrouper) o;
            fragment.adapter.submitList(value.items);
        } else if (mode == 2) {
            long value = (long) o;
            DashboardViewModel viewModel = fragment.viewModel;
            if (viewModel != null) {
                DashboardState dashboardState = viewModel.dashboardState;
                // Visibility is read before and after the snooze time is stored. The time is
                // always stored, but a new value that leaves shouldShowOnDutyWarning unchanged
                // causes no rebuild.
                boolean oldValue = dashboardState.shouldShowOnDutyWarning();
                dashboardState.warningSnoozeUntil = value;
                if (oldValue != dashboardState.shouldShowOnDutyWarning()) {
                    viewModel.items.k(dashboardState.buildItems());
                }
            }
        } else if (mode == 3) {
            boolean value = (boolean) o;
            DashboardViewModel viewModel = fragment.viewModel;
            if (viewModel != null) {
                DashboardState dashboardState = viewModel.dashboardState;
                boolean oldValue = dashboardState.shouldShowOnDutyWarning();
                // Uses the same before-and-after test as the snooze mode: the flag is stored even
                // when no rebuild follows.
                viewModel.dashboardState.showOnDutyWarning = value;
                if (oldValue != dashboardState.shouldShowOnDutyWarning()) {
                    viewModel.items.k(dashboardState.buildItems());
                }
            }
        } else {
            List<OnDuty> value = (List<OnDuty>) o;
            DashboardViewModel viewModel = fragment.viewModel;
            if (viewModel != null) {
                OnDutyWarning onDutyWarning = viewModel.dashboardState.onDutyWarning;
                // There is no visibility test here, so every new on-duty list rebuilds the items,
                // because the warning's content depends on that list.
                onDutyWarning.setOffDutySubscribers(value);
                viewModel.items.k(viewModel.dashboardState.buildItems());
            }
        }
    }
}
