/*
 * Keeps the saved state handle and a MessageFilter that callers set and read through the public
 * field.
 */
package app.messaging;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public class PriorityStateViewModel extends ViewModel {
    public final SavedStateHandle savedStateHandle;
    public MessageFilter data;

    public PriorityStateViewModel(@NonNull SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
    }
}
