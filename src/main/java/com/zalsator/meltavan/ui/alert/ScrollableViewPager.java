/*
 * A view pager whose height is fixed to headerView's natural height at the pager's width when
 * headerView is set. Without it, the pager measures as usual.
 */
package com.zalsator.meltavan.ui.alert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScrollableViewPager extends ViewPager {
    public View headerView = null;

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The field is read once into a local, so the null check and the measuring use the same
        // view.
        View headerView = this.headerView;
        if (headerView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // An UNSPECIFIED height lets the header report its full natural height.
        headerView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int headerHeight = headerView.getMeasuredHeight();
        if (headerHeight < 0) headerHeight = 0;
        // EXACTLY forces the pager to the header's height, whatever the parent offered.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
    }
}
