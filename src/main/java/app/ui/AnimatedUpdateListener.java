/*
 * Applies each frame of a ValueAnimator to one of two targets, chosen by the constructor used and
 * recorded in mode. Mode 0 writes an Integer frame into a view's top margin and requests layout.
 * Mode 1 feeds a Float frame into an AnimatedDrawable's DrawableState and redraws the drawable.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import progress.AnimatedDrawable;
import progress.DrawableState;

public final class AnimatedUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object params;
    public final Object target;

    public AnimatedUpdateListener(View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        mode = 0;
        params = marginLayoutParams;
        target = view;
    }

    public AnimatedUpdateListener(AnimatedDrawable drawable, DrawableState arrowDrawable) {
        mode = 1;
        target = drawable;
        params = arrowDrawable;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                ((ViewGroup.MarginLayoutParams) params).topMargin = (Integer) valueAnimator.getAnimatedValue();
                ((View) target).requestLayout();
                return;
            default:
                float animatedValue = (Float) valueAnimator.getAnimatedValue();
                // The static updateState runs on the state first, and applyState then uses the
                // same frame value with false as its last argument.
                AnimatedDrawable.updateState(animatedValue, (DrawableState) params);
                ((AnimatedDrawable) target).applyState(animatedValue, (DrawableState) params, false);
                ((AnimatedDrawable) target).invalidateSelf();
        }
    }
}
