/*
 * An expandable header row that reports item type 10.
 */
package com.zalsator.meltavan.ui.dashboard;

public final class ExpandableHeaderItem extends ExpandableItem {

    @Override
    public final int getItemType() {
        return 10;
    }
}
