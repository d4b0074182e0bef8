package app.poi;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r0_2;

/**
 * AttachmentPickResultHandler keeps the draft attachment in this handle under
 * "PoiNewFileViewModel.poiNewFile".
 */
public class PoiNewFileViewModel extends ViewModel {

    public final r0_2 savedStateHandle;

    public PoiNewFileViewModel(@NonNull r0_2 savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
    }
}
