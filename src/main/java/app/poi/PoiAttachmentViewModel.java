/*
 * View model that keeps the SavedStateHandle it is given, together with a ValueCache created with
 * code 17.
 */
package app.poi;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import app.cache.ValueCache;

public class PoiAttachmentViewModel extends ViewModel {

    public final ValueCache cache;
    public final SavedStateHandle savedState;

    public PoiAttachmentViewModel(@NonNull SavedStateHandle savedState) {
        cache = new ValueCache(17);
        this.savedState = savedState;
    }
}
