// Stands in for androidx.core's ViewCompat listener setter under its shortened name: the view's insets go to the listener; the served ViewCompat does the work.
package q0;

import android.view.View;

import androidx.core.view.ViewCompat;

import app.viewcompat.InsetsListener;

public final class m0_2 {
    private m0_2() {
    }

    /** Sets the view's insets listener (setOnApplyWindowInsetsListener). */
    public static void u(View view, InsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view,
                (v, insets) -> listener.onApplyInsets(v, insets));
    }
}
