/*
 * Animates a RecyclerView's top padding from the held animator's Integer frames. The left, right
 * and bottom padding captured at construction are kept throughout.
 */
package app.ui;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class PaddingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final RecyclerView recyclerView;
    public final ValueAnimator animator;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingBottom;

    public PaddingAnimatorListener(RecyclerView recyclerView, ValueAnimator animator) {
        this.recyclerView = recyclerView;
        this.animator = animator;
        // These paddings are read once, so any change made to them elsewhere during the animation
        // is overwritten on every frame.
        this.paddingLeft = recyclerView.getPaddingLeft();
        this.paddingRight = recyclerView.getPaddingRight();
        this.paddingBottom = recyclerView.getPaddingBottom();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The frame value comes from the held animator, not from the callback argument; the two
        // differ only if this listener is registered on another animator.
        int finalTopPadding = (Integer) animator.getAnimatedValue();
        recyclerView.setPadding(paddingLeft, finalTopPadding, paddingRight, paddingBottom);
    }
}
