package com.zalsator.meltavan.ui.dashboard;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r0_2;

/**
 * Holds the filter dialog's working filter. The constructor does not set filter, so it is null
 * until assigned.
 */
public class DashboardFilterViewModel extends ViewModel {
    public final r0_2 savedStateHandle;
    public DashboardFilter filter;

    public DashboardFilterViewModel(@NonNull r0_2 savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
    }
}
