// Stands in for AndroidX's AccessibilityViewCommand under its shortened name: c performs the command on the view and says whether it was handled.
package r0;

import android.view.View;

public interface p_2 {
    boolean c(View view);
}
