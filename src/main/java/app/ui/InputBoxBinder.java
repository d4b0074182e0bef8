package app.ui;

import android.content.res.Resources;

/** Binds the messaging state to the input box; its resources give the default hint. */
public final class InputBoxBinder {
    public final Resources resources;

    public InputBoxBinder(Resources resources) {
        this.resources = resources;
    }
}
