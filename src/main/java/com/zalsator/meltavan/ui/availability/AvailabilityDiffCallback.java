/*
 * Tells DiffUtil that two summaries are the same row when their subscriber, sub-account and
 * recipient IDs all match. Such a row is rebound only when equals reports that its contents
 * differ.
 */
package com.zalsator.meltavan.ui.availability;

import androidx.recyclerview.widget.DiffUtil;

public final class AvailabilityDiffCallback extends DiffUtil.ItemCallback<AvailabilitySummary> {
    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public final boolean areContentsTheSame(AvailabilitySummary oldItem, AvailabilitySummary newItem) {
        return oldItem.equals(newItem);
    }

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public final boolean areItemsTheSame(AvailabilitySummary oldItem, AvailabilitySummary newItem) {
        return oldItem.subscriberId == newItem.subscriberId && oldItem.subAccountId == newItem.subAccountId && oldItem.recipientId == newItem.recipientId;
    }
}
