/*
 * Lets FrameLayout measure and place the children first, then restacks them vertically. onMeasure
 * sizes the first child and gives the second child whatever height is left. onLayout moves each
 * child down below the previous one, starting at paddingTop. scrollingEnabled and paddingTop are
 * plain fields that take effect on the next measure or layout.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Lays out its children one below the other, starting at {@code paddingTop}. */
public final class StackLayout extends FrameLayout {
    public int paddingTop;
    public boolean scrollingEnabled;

    public StackLayout(Context context) {
        super(context);
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int childCount = getChildCount();
        int nextTop = this.paddingTop;
        int index = 0;
        while (index < childCount) {
            View childAt = getChildAt(index);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) childAt.getLayoutParams();
            int childLeft = childAt.getLeft();
            // A child keeps its FrameLayout top if that lies below the running edge. For example,
            // with paddingTop 10, topMargin 4, height 50 and bottomMargin 6, the child's top is 14
            // and the next edge is 70.
            int childTop = Math.max(nextTop, childAt.getTop()) + layoutParams.topMargin;
            childAt.layout(childLeft, childTop, childAt.getRight(), childAt.getMeasuredHeight() + childTop);
            nextTop = childTop + childAt.getMeasuredHeight() + layoutParams.bottomMargin;
            index++;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int firstChildHeight;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        View childAt = getChildAt(0);
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        int remainingHeight = 0;
        if (childCount > 1) {
            View firstChild = getChildAt(0);
            measureChild(firstChild, widthMeasureSpec, heightMeasureSpec);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) firstChild.getLayoutParams();
            // Only the first two children count toward the measured height; any later children are
            // measured by FrameLayout but ignored here.
            firstChildHeight = layoutParams.topMargin + layoutParams.bottomMargin + firstChild.getMeasuredHeight() + 0;
            remainingHeight = size - firstChildHeight;
            childAt = getChildAt(1);
            // Without scrolling, the second child is limited to the space left below the first one
            if (!this.scrollingEnabled) {
                // Integer.MIN_VALUE is the AT_MOST mode. For example, with a size of 800, a first
                // child 100 tall with no margins, and paddingTop 20, the second child gets at most
                // 680.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(remainingHeight - this.paddingTop, Integer.MIN_VALUE);
            }
        } else {
            firstChildHeight = 0;
        }
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) childAt.getLayoutParams();
        measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
        // The stack never reports less than the height spec's size. With one child, childAt stays
        // child 0 and firstChildHeight is 0.
        setMeasuredDimension(getMeasuredWidth(), Math.max(size, childAt.getMeasuredHeight() + layoutParams2.bottomMargin + layoutParams2.topMargin + firstChildHeight + this.paddingTop));
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }
}
