package app.store;

import android.content.Context;

/**
 * A cache kept by the main view model for the application context; size is the number of entries
 * it is meant to hold.
 */
public final class LocalCache {
    public final Context context;
    public final int size;

    public LocalCache(Context context, int size) {
        this.context = context;
        this.size = size;
    }
}
