/*
 * A one-shot global layout listener that sets a bottom sheet's peek height to a view's bottom edge
 * once that view has been laid out. Mode 0 pairs a JumpToBottomFragment with a TextView, and any
 * other mode pairs a RespondBottomFragment with a RelativeLayout.
 */
package com.zalsator.meltavan.ui.availability;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dispatch2.BottomSheetFragment;
import app.dispatch2.RespondBottomFragment;

public final class ScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final int mode;
    public final BottomSheetFragment target;

    public ScrollOnLayoutListener(final BottomSheetFragment target,
                                  final View view,
                                  final int mode) {
        this.mode = mode;
        this.target = target;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        switch (this.mode) {
            case 0: {
                TextView v = (TextView) this.view;
                // Removed first, so later layout passes cannot reset a peek height the user may
                // since have changed. getBottom is only meaningful after layout, which is why this
                // waits for the callback.
                v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ((JumpToBottomFragment) this.target).setPeekHeight(v.getBottom());
                break;
            }
            default: {
                RelativeLayout v = (RelativeLayout) this.view;
                v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ((RespondBottomFragment) this.target).setPeekHeight(v.getBottom());
                break;
            }
        }
    }
}
