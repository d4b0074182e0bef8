/*
 * One-shot layout listeners that record the alert screen's measured positions once its views are
 * laid out. Code 0 stores the map's bottom and code 1 stores the sheet's top, and each then
 * recomputes the map padding. Code 2, or any other code, sets the bottom sheet's peek height from
 * those offsets.
 */
package app.alert;

import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BaseAlertFragment fragment;

    public final int action;

    public LayoutListener(BaseAlertFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        switch (action) {
            case 0: {
                BaseAlertFragment fragment = this.fragment;

                // Each case unregisters itself first, so it runs only on the first layout pass
                // after it is registered.
                fragment.mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                fragment.expandedOffset = fragment.mapView.getBottom();

                BaseAlertFragment.adjustMapPadding(fragment);

                break;
            }


            case 1: {
                BaseAlertFragment fragment = this.fragment;

                fragment.bottomSheetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                fragment.collapsedOffset = fragment.bottomSheetView.getTop();

                BaseAlertFragment.adjustMapPadding(fragment);

                break;
            }


            default:
            case 2: {
                BaseAlertFragment fragment = this.fragment;

                fragment.peakBottomSheetView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);

                if (fragment.isFragmentActive()) {
                    if (fragment.bottomSheetBehavior != null) {
                        // The peek height is left unchanged while expandedOffset is zero or below.
                        // For example, expandedOffset 1000, a peek view bottom of 400 and
                        // itemSpacing 16 give min(500, 416) = 416; a peek view bottom of 600 would
                        // be capped at 500, half the map height.
                        if (fragment.expandedOffset > 0) {
                            int maxHeight = Math.min(
                                (int) (fragment.expandedOffset * 0.5f),

                                fragment.peakBottomSheetView.getBottom() +
                                    fragment.itemSpacing
                            );

                            fragment.bottomSheetBehavior.setPeekHeight(maxHeight);
                        }
                    }
                }
            }
        }
    }
}
