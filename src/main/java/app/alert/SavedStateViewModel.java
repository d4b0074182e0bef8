package app.alert;

/**
 * View model that only holds the r0_2 handle given to its constructor.
 */
public class SavedStateViewModel extends androidx.lifecycle.ViewModel {

    public final androidx.lifecycle.r0_2 savedState;

    public SavedStateViewModel(androidx.lifecycle.r0_2 savedState) {
        this.savedState = savedState;
    }
}
