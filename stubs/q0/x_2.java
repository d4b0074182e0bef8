// Stands in for androidx.core's OnApplyWindowInsetsListener under its shortened name.
package q0;

import android.view.View;

public interface x_2 {
    e2_2 l(View view, e2_2 insets);
}
