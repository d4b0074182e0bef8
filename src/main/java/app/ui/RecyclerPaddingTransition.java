/*
 * Records transition progress in owner.animationState: 1 on start and 2 on end. On end it adds the
 * anchor view's height to the RecyclerView's top padding and sets the bottom padding from the
 * input box and the list's free space.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import transition.Transition;
import transition.TransitionAdapter;

import zendesk.classic.messaging.ui.InputBox;

public final class RecyclerPaddingTransition extends TransitionAdapter {
    public final View anchorView;
    public final InputBox inputBox;
    public final RecyclerView recyclerView;
    public final int topPaddingOriginal;
    public final AvailabilitiesAdapter owner;

    public RecyclerPaddingTransition(
            AvailabilitiesAdapter owner,
            RecyclerView recyclerView,
            View anchorView,
            InputBox inputBox
    ) {
        this.owner = owner;
        this.recyclerView = recyclerView;
        this.anchorView = anchorView;
        this.inputBox = inputBox;

        // The top padding saved here is used only in the bottom-padding formula and is never
        // restored.
        this.topPaddingOriginal = recyclerView.getPaddingTop();
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        this.owner.animationState = 1;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        final RecyclerView recyclerView = this.recyclerView;
        // Bottom padding is the larger of the input box height and the list height minus the
        // scroll range minus the saved top padding. Example: height 1000, range 600 and top 50
        // give 350, which beats an input box of 120.
        recyclerView.setPadding(
                recyclerView.getPaddingLeft(),
                recyclerView.getPaddingTop() + this.anchorView.getHeight(),
                recyclerView.getPaddingRight(),
                Math.max(
                        inputBox.getHeight(),
                        recyclerView.getHeight() - recyclerView.computeVerticalScrollRange() - this.topPaddingOriginal
                )
        );

        this.owner.animationState = 2;
    }
}
