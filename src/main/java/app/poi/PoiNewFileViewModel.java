/*
 * View model that only exposes its SavedStateHandle, where the pick handler reads and writes the
 * new attachment under the key PoiNewFileViewModel.poiNewFile.
 */
package app.poi;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

public class PoiNewFileViewModel extends ViewModel {

    public final SavedStateHandle savedStateHandle;

    public PoiNewFileViewModel(@NonNull SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
    }
}
