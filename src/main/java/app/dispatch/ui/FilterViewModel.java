package app.dispatch.ui;

import androidx.lifecycle.g1;
import androidx.lifecycle.r0_2;

public class FilterViewModel extends g1 {
    public final r0_2 savedState;
    /**
     * filter is not set by the constructor and stays null until assigned.
     */
    public MapFilter filter;

    public FilterViewModel(r0_2 savedState) {
        this.savedState = savedState;
    }
}
