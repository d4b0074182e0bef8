// Stands in for androidx.core's ViewCompat under its shortened name; the served ViewCompat does the work.
package q0;

import android.view.View;
import androidx.core.view.ViewCompat;
import java.util.WeakHashMap;

public final class y0_2 {
    /** ViewCompat's per-view table; reading it makes sure ViewCompat is set up. */
    public static final WeakHashMap<View, Object> a = new WeakHashMap<>();

    private y0_2() {
    }

    /** The view's own handling of the insets (onApplyWindowInsets). */
    public static e2_2 i(View view, e2_2 insets) {
        return new e2_2(ViewCompat.onApplyWindowInsets(view, insets.compat));
    }

    /** Hands the insets to the view and its children (dispatchApplyWindowInsets). */
    public static e2_2 b(View view, e2_2 insets) {
        return new e2_2(ViewCompat.dispatchApplyWindowInsets(view, insets.compat));
    }
}
