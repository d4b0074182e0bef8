// Stands in for Material's ExtendedFloatingActionButton.Size (package-private in Material) under its shortened name: the size the button animates to.
package k8;

import android.view.ViewGroup;

public interface g_2 {
    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    /** The layout params for this size (getLayoutParams). */
    ViewGroup.LayoutParams y();
}
