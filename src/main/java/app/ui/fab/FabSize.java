package app.ui.fab;

import android.view.ViewGroup;

/**
 * The size an extended floating action button animates to: its width and height, its padding at
 * both ends and the layout parameters to apply.
 */
public interface FabSize {
    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    ViewGroup.LayoutParams getLayoutParams();
}
