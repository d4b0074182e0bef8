/*
 * Bottom sheet base that checks whether the fragment is attached and usable, and defers
 * peek-height changes until the next layout pass.
 */
package app.dispatch2;

import android.view.View;

public abstract class BottomSheetFragment extends ScreenTrackingSheet {
    public final boolean isFragmentReady() {
        return getContext() != null && isAdded() && !isDetached() && !isRemoving();
    }

    public final void setPeekHeight(int height) {
        View view = getView();
        if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new BottomSheetLayoutListener(this, view, height, 0));
        }
    }
}
