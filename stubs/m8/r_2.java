// Stands in for Material's ViewUtils.OnApplyWindowInsetsListener under its shortened name: gets the insets and the view's initial padding.
package m8;

import android.view.View;

import q0.e2_2;

public interface r_2 {
    e2_2 d(View view, e2_2 insets, s_2 initialPadding);
}
