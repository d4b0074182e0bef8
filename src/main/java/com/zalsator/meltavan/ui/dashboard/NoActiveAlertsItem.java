/*
 * A placeholder row for an empty alert list, carrying the count that DashboardState takes from
 * placeholderCount, with item type 8. Item identity ignores the count because equals only checks
 * the class, while content equality compares count; so a change from 5 to 3 appears as the same
 * item with changed contents.
 */
package com.zalsator.meltavan.ui.dashboard;

import androidx.annotation.Nullable;

import app.dispatch2.DiffItem;

public final class NoActiveAlertsItem implements DiffItem {
    public final int count;

    public NoActiveAlertsItem(int count) {
        this.count = count;
    }

    @Override
    public final boolean areContentsTheSame(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        NoActiveAlertsItem that = (NoActiveAlertsItem) obj;
        return count == that.count;
    }

    @Override
    public final boolean areItemsTheSame(Object obj) {
        return equals(obj);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        return true;
    }

    @Override
    public final int getItemType() {
        return 8;
    }
}
