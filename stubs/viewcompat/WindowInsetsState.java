// Stands in for androidx.core's WindowInsetsCompat under another name: impl is the served WindowInsetsCompat these insets wrap.
package viewcompat;

import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsState {
    /** Insets that are used up: nothing is left for the views below. */
    public static final WindowInsetsState CONSUMED = new WindowInsetsState(WindowInsetsCompat.CONSUMED);

    public final WindowInsetsCompat impl;

    public WindowInsetsState(WindowInsetsCompat impl) {
        this.impl = impl;
    }
}
