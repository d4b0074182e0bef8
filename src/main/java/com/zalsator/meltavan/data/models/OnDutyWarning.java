/*
 * Holds the names of off-duty subscribers for an expandable dashboard item: setOffDutySubscribers
 * fills the list from OnDuty records, and areContentsTheSame treats two warnings as unchanged when
 * their name lists match in order.
 */
package com.zalsator.meltavan.data.models;

import com.zalsator.meltavan.ui.dashboard.ExpandableItem;

import java.util.ArrayList;
import java.util.List;

import app.coroutines.ListUtils;

public class OnDutyWarning extends ExpandableItem {

    private List<String> mSubscribers;

    public OnDutyWarning() {
    }

    @Override
    public boolean areContentsTheSame(Object other) {
        if (!equals(other)) {
            return false;
        }
        OnDutyWarning that = (OnDutyWarning) other;
        // Two lists that ListUtils deems empty count as equal; if only one is empty or the sizes
        // differ the contents changed, else names are compared position by position.
        if (ListUtils.isEmpty(mSubscribers) && ListUtils.isEmpty(that.mSubscribers)) {
            return true;
        } else if (ListUtils.isEmpty(mSubscribers) || ListUtils.isEmpty(that.mSubscribers)
                || mSubscribers.size() != that.mSubscribers.size()) {
            return false;
        }
        for (int i = 0, size = mSubscribers.size(); i < size; i++) {
            if (!mSubscribers.get(i).equals(that.mSubscribers.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean areItemsTheSame(Object other) {
        return super.areItemsTheSame(other);
    }

    @Override
    public int getItemType() {
        return 7;
    }

    public List<String> getSubscribers() {
        return mSubscribers;
    }

    public boolean hasOffDuty() {
        return ListUtils.isNotEmpty(mSubscribers);
    }

    /**
     * Keeps only entries whose onDuty is false, e.g. [A on, B off, C off] gives [B, C];
     * mSubscribers is replaced by a new list, and an empty result collapses the item.
     */
    public void setOffDutySubscribers(List<OnDuty> onDutyList) {
        List<String> subs = new ArrayList<>();
        if (ListUtils.isNotEmpty(onDutyList)) {
            for (OnDuty onDuty : onDutyList) {
                if (!onDuty.onDuty) {
                    subs.add(onDuty.subscriberName);
                }
            }
        }
        mSubscribers = subs;
        if (subs.isEmpty()) {
            mIsExpanded = false;
        }
    }

    public OnDutyWarning(OnDutyWarning other) {
        mSubscribers = other.mSubscribers;
        mIsExpanded = other.mIsExpanded;
    }
}
