package app.dispatch.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r0_2;

public class FilterViewModel extends ViewModel {
    public final r0_2 savedState;
    /**
     * filter is not set by the constructor and stays null until assigned.
     */
    public MapFilter filter;

    public FilterViewModel(r0_2 savedState) {
        this.savedState = savedState;
    }
}
