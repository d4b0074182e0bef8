package com.google.android.material.bottomsheet;

import android.view.View;

import app.alert.BaseAlertFragment;

/**
 * The alert screen's bottom sheet callback (kind 3): once the sheet settles in a new state, its
 * top becomes the collapsed offset and the map padding follows it.
 */
public final class l_2 extends BottomSheetBehavior.BottomSheetCallback {
    public final BaseAlertFragment fragment;
    public final int kind;

    public l_2(BaseAlertFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING || newState == BottomSheetBehavior.STATE_SETTLING) {
            return;
        }
        fragment.collapsedOffset = bottomSheet.getTop();
        BaseAlertFragment.adjustMapPadding(fragment);
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
