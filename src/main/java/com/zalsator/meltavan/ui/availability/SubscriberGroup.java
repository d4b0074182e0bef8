package com.zalsator.meltavan.ui.availability;

import android.util.SparseArray;

/**
 * Entries keyed by int id under a subscriber name that is never null.
 */
public final class SubscriberGroup {
    public final SparseArray entriesById = new SparseArray<>();
    public final String subscriberName;

    public SubscriberGroup(String str) {
        // Falls back to a generic label when no name is given
        this.subscriberName = str == null ? "Subscriber" : str;
    }
}
