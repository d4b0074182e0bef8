// Stands in for androidx.core's OnApplyWindowInsetsListener under the name the code uses.
package app.viewcompat;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public interface InsetsListener extends OnApplyWindowInsetsListener {
    /** Returns the insets the view passes on. */
    WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets);

    /** ViewCompat hands the insets on to onApplyInsets. */
    @Override
    default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return onApplyInsets(view, insets);
    }
}
