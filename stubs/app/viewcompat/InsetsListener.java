// Stands in for androidx.core's OnApplyWindowInsetsListener under the name the code uses.
package app.viewcompat;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface InsetsListener {
    /** Returns the insets the view passes on. */
    WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets);
}
