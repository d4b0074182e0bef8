/*
 * A stateless spacer row with item type 5; equals only checks the class, so any two instances
 * count as both the same item and the same contents, and a rebuilt list never shows the spacer as
 * changed.
 */
package com.zalsator.meltavan.ui.dashboard;

import androidx.annotation.Nullable;

import app.dispatch2.DiffItem;

public final class SpacerItem implements DiffItem {

    @Override
    public final boolean areContentsTheSame(Object obj) {
        return equals(obj);
    }

    @Override
    public final boolean areItemsTheSame(Object obj) {
        return equals(obj);
    }

    @Override
    public final int getItemType() {
        return 5;
    }

    @Override
    public final boolean equals(@Nullable Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        return true;
    }
}
