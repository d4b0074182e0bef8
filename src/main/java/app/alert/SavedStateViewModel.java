package app.alert;

/**
 * View model that only holds the SavedStateHandle given to its constructor.
 */
public class SavedStateViewModel extends androidx.lifecycle.ViewModel {

    public final androidx.lifecycle.SavedStateHandle savedState;

    public SavedStateViewModel(androidx.lifecycle.SavedStateHandle savedState) {
        this.savedState = savedState;
    }
}
