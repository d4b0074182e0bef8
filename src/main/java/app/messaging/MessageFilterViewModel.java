package app.messaging;

/**
 * Holds the message filter being edited. The filter is kept in the saved state under
 * "MessageFilterViewModel.filter", so it survives process death; listeners change data in place
 * and store it again under that key.
 */
public final class MessageFilterViewModel extends androidx.lifecycle.ViewModel {

    public final androidx.lifecycle.SavedStateHandle savedStateHandle;
    public final MessageFilter data;

    public MessageFilterViewModel(androidx.lifecycle.SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
        MessageFilter saved = (MessageFilter) savedStateHandle.get("MessageFilterViewModel.filter");
        // With nothing saved yet the filter starts unfiltered.
        this.data = saved != null ? saved : new MessageFilter();
    }
}
