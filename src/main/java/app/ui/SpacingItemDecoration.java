/*
 * Adds a gap of spacing pixels between items in a row by offsetting the trailing side of every
 * item except the first, mirrored for right-to-left layouts.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g2_2;
import androidx.recyclerview.widget.k2_2;
import androidx.recyclerview.widget.p1_2;

public final class SpacingItemDecoration extends p1_2 {
    /**
     * The owner sets this before layout; the default of 0 adds no gap.
     */
    public int spacing;

    @Override
    public final void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView recyclerView,
            g2_2 state
    ) {
        final int spacing = this.spacing;

        k2_2 viewHolder;

        super.getItemOffsets(
                outRect, view, recyclerView, state
        );

        viewHolder = RecyclerView.N(view);

        int layoutPosition;

        // With no view holder the position becomes -1, which equals NO_POSITION, so outRect keeps
        // what the superclass set.
        if (viewHolder != null) {
            layoutPosition = viewHolder.getAbsoluteAdapterPosition();
        } else {
            layoutPosition = -1;
        }

        if (layoutPosition != RecyclerView.NO_POSITION) {
            boolean first = layoutPosition == 0;

            final int layoutDirection = recyclerView.getLayoutDirection();

            // Every item except the first gets the spacing on its trailing side.
            if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                // Example: with spacing 8 in a left-to-right layout, item 0 gets no offset and
                // item 3 gets 8 on its right; in right-to-left, item 3 gets 8 on its left.
                if (!first)
                    outRect.set(0, 0, spacing, 0);

            } else
                if (!first)
                    outRect.set(spacing, 0, 0, 0);
        }
    }
}
