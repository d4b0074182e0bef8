/*
 * Receives a date chosen in a Material date picker and writes it into the filter dialog's filter,
 * as startTime in mode 0 or as endTime in any other mode, converting it with Clock.fromMillis.
 * After each change, the whole filter object is stored in the SavedStateHandle under the shared
 * key, so it is kept across saved-state restoration.
 */
package com.zalsator.meltavan.ui.dashboard;

import androidx.annotation.NonNull;

import app.alerts.Clock;

public final class DateSelectionListener implements com.google.android.material.datepicker.t_2<Long> {
    public final int mode;
    public final DashboardFilterFragment fragment;

    public DateSelectionListener (@NonNull DashboardFilterFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void a(Long epochMillis) {
        if (mode == 0) {
            // A null selection or a missing view model leaves both the filter and the saved state
            // unchanged.
            if (epochMillis != null) {
                DashboardFilterViewModel vm = fragment.viewModel;
                if (vm != null) {
                    vm.filter.startTime = Clock.fromMillis(epochMillis);
                    vm.savedStateHandle.set("DashboardFilterViewModel.filter", vm.filter);
                }
            }
        } else {
            if (epochMillis != null) {
                DashboardFilterViewModel vm = fragment.viewModel;
                if (vm != null) {
                    vm.filter.endTime = Clock.fromMillis(epochMillis);
                    vm.savedStateHandle.set("DashboardFilterViewModel.filter", vm.filter);
                }
            }
        }
    }
}
