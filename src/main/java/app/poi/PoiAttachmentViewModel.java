package app.poi;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r0_2;

import app.cache.ValueCache;

/**
 * Pairs a ValueCache with the saved state handle. Both are set once and never replaced.
 */
public class PoiAttachmentViewModel extends ViewModel {

    public final ValueCache cache;
    public final r0_2 savedState;

    public PoiAttachmentViewModel(@NonNull r0_2 savedState) {
        cache = new ValueCache(17);
        this.savedState = savedState;
    }
}
