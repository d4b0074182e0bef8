/*
 * A navigation rail item that gives the base item view the rail's icon margin dimension and item
 * layout. When measured without a height limit, it grows its height to at least the size in the
 * height spec.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;

import app.navbar.MenuItemBaseView;
import org.me.edispatchesapp.R;

public final class RailItemView extends MenuItemBaseView {
    public RailItemView(Context context) {
        super(context);
    }

    @Override
    public final int getItemDefaultMarginResId() {
        return R.dimen.mtrl_navigation_rail_icon_margin;
    }

    @Override
    public final int getItemLayoutResId() {
        return R.layout.mtrl_navigation_rail_item;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an unspecified height, take at least the requested size
        if (View.MeasureSpec.getMode(heightMeasureSpec) == 0) {
            // For example, a measured height of 40 with a spec size of 56 gives 56. The width
            // keeps its measured state bits.
            setMeasuredDimension(getMeasuredWidthAndState(), Math.max(getMeasuredHeight(), View.MeasureSpec.getSize(heightMeasureSpec)));
        }
    }
}
