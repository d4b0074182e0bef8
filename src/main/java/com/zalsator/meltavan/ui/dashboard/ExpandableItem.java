package com.zalsator.meltavan.ui.dashboard;

/**
 * A dashboard row that can be expanded or collapsed. Rows of the same type are the same row for the
 * list's diff; their contents differ only by the expansion state.
 */
public abstract class ExpandableItem extends DashboardItem {
    public boolean mIsExpanded;

    public final boolean isExpanded() {
        return mIsExpanded;
    }

    public final void setIsExpanded(boolean expanded) {
        mIsExpanded = expanded;
    }

    @Override
    public boolean areItemsTheSame(Object obj) {
        return obj instanceof ExpandableItem && ((ExpandableItem) obj).getItemType() == getItemType();
    }

    @Override
    public boolean areContentsTheSame(Object obj) {
        return areItemsTheSame(obj) && ((ExpandableItem) obj).mIsExpanded == mIsExpanded;
    }
}
