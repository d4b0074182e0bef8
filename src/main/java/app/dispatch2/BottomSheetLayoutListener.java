/*
 * Sets a bottom sheet dialog's peek height once, after the fragment's view has been laid out. On
 * the first global layout pass it unregisters itself, gets the fragment's dialog, finds its
 * design_bottom_sheet frame and gives that frame's BottomSheetBehavior the stored peek height.
 * Mode 0 reads the dialog directly from the fragment. Any other mode first casts the fragment to
 * PoiTypeSheetFragment, so the fragment must be one.
 */
package app.dispatch2;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.me.edispatchesapp.R;

import app.poi.PoiTypeSheetFragment;

public final class BottomSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final BottomSheetFragment fragment;
    public final View view;
    public final int peekHeight;

    public BottomSheetLayoutListener(BottomSheetFragment fragment, View view, int peekHeight, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.view = view;
        this.peekHeight = peekHeight;
    }

    @Override
    public final void onGlobalLayout() {
        switch (mode) {
            case 0:
                // Removing the listener first makes this a one-shot; left registered, every later
                // layout pass would reset the peek height and undo any user drag.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                BottomSheetDialog tempDialog = (BottomSheetDialog) fragment.getDialog();
                // The dialog is null before it is created or after it is gone, and then nothing is
                // changed.
                if (tempDialog != null) {
                    FrameLayout bottomSheet = tempDialog.findViewById(R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        BottomSheetBehavior<?> sheetBehavior = BottomSheetBehavior.from(bottomSheet);
                        sheetBehavior.setPeekHeight(peekHeight);
                    }
                }
                break;
            default:
                // Same steps as mode 0, except that the fragment is cast to PoiTypeSheetFragment
                // before its dialog is read.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                tempDialog = (BottomSheetDialog) ((PoiTypeSheetFragment) fragment).getDialog();
                if (tempDialog != null) {
                    FrameLayout bottomSheet = tempDialog.findViewById(R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        BottomSheetBehavior<?> sheetBehavior = BottomSheetBehavior.from(bottomSheet);
                        sheetBehavior.setPeekHeight(peekHeight);
                    }
                }
                break;
        }
    }
}
