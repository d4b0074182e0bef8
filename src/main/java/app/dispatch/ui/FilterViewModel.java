/*
 * Keeps the map filter together with the saved-state handle that FilterClickListener writes it to;
 * filter starts null.
 */
package app.dispatch.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

public class FilterViewModel extends ViewModel {
    public final SavedStateHandle savedState;
    public MapFilter filter;

    public FilterViewModel(SavedStateHandle savedState) {
        this.savedState = savedState;
    }
}
