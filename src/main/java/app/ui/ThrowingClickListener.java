/*
 * A click listener whose every click throws a NullPointerException.
 */
package app.ui;

import android.view.View;

public final class ThrowingClickListener implements View.OnClickListener {
    @Override
    public final void onClick(final View v2) {
        throw null;
    }
}
