/*
 * Holds the filter being edited in the filter dialog, together with the SavedStateHandle that the
 * dialog's listeners store that filter into under the key "DashboardFilterViewModel.filter".
 */
package com.zalsator.meltavan.ui.dashboard;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

public class DashboardFilterViewModel extends ViewModel {
    public final SavedStateHandle savedStateHandle;
    public DashboardFilter filter;

    public DashboardFilterViewModel(@NonNull SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
    }
}
