package com.zalsator.meltavan.ui.dashboard;

import com.zalsator.meltavan.data.models.Detector;

import java.util.Objects;

import app.dispatch2.DiffItem;

/**
 * Detector row for the dashboard list that adds total and unread counts, reports item type 3, and
 * compares contents for list diffing.
 */
public final class DetectorItem extends Detector implements DiffItem {

    public int totalCount;
    public int unreadCount;

    @Override
    public final int getItemType() {
        return 3;
    }

    @Override
    public final boolean areContentsTheSame(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DetectorItem item = (DetectorItem) obj;
        return id == item.id &&
                unreadCount == item.unreadCount &&
                totalCount == item.totalCount &&
        Objects.equals(getName(), item.getName()) &&
                Objects.equals(getDetectorNumber(), item.getDetectorNumber()) &&
                Objects.equals(feedUrl, item.feedUrl);
    }
}
