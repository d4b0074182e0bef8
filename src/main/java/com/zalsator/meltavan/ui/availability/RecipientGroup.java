/*
 * Pairs an availability recipient with an untyped list of its sub-accounts. SortingComparator key
 * 2 orders these groups by the recipient's sub-account name.
 */
package com.zalsator.meltavan.ui.availability;

import com.zalsator.meltavan.data.models.legacy.AvailabilityRecipient;

import java.util.List;

public final class RecipientGroup {
    public final AvailabilityRecipient recipient;
    public final List subAccounts;

    public RecipientGroup(AvailabilityRecipient availabilityRecipient, List list) {
        this.recipient = availabilityRecipient;
        this.subAccounts = list;
    }
}
