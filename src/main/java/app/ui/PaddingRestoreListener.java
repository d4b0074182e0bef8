/*
 * Records animation progress in owner.animationState: 3 on start and 4 on end. On end it also
 * restores a view's saved top margin, hides the view, and sets the list's bottom padding from the
 * input box height.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import zendesk.classic.messaging.ui.InputBox;

public final class PaddingRestoreListener extends AnimatorListenerAdapter {
    public final ViewGroup.MarginLayoutParams params;
    public final View view;
    public final int originalBottomPadding;
    public final int originalTopMargin;
    public final RecyclerView recyclerView;
    public final InputBox inputBox;
    public final AvailabilitiesAdapter owner;

    public PaddingRestoreListener(
            AvailabilitiesAdapter owner,
            ViewGroup.MarginLayoutParams params,
            RecyclerView recyclerView,
            View view,
            InputBox inputBox
    ) {
        this.owner = owner;
        this.params = params;
        this.recyclerView = recyclerView;
        this.view = view;
        this.inputBox = inputBox;

        // The margin and padding are captured at construction, before the animation changes them,
        // so onAnimationEnd restores the values from that moment.
        this.originalTopMargin = params.topMargin;
        this.originalBottomPadding = recyclerView.getPaddingBottom();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.owner.animationState = 3;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.params.topMargin = this.originalTopMargin;
        // setLayoutParams makes the restored margin take effect; editing the params object alone
        // does not lay the view out again.
        this.view.setLayoutParams(this.params);
        this.view.setVisibility(View.GONE);
        RecyclerView recyclerView = this.recyclerView;
        // On Android, onAnimationEnd also runs after a cancel, so this reset and state 4 happen
        // either way. Example: a saved bottom padding of 16 and an input box 120 high give 136.
        recyclerView.setPadding(
                recyclerView.getPaddingLeft(),
                recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(),
                this.inputBox.getHeight() + this.originalBottomPadding
        );

        this.owner.animationState = 4;
    }
}
