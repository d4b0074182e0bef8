/*
 * Rebuilds an AvailabilitySummary from a Parcel by reading its fields in one fixed order. It reads
 * three counts, the expiry as a long, the availability and recipient ids, two names, and the
 * sub-account and subscriber ids. Last come five flags, each stored as a byte where any nonzero
 * value means true.
 */
package com.zalsator.meltavan.ui.availability;

import android.os.Parcel;
import android.os.Parcelable;

public final class AvailabilitySummaryCreator implements Parcelable.Creator<AvailabilitySummary> {
    @Override // android.os.Parcelable.Creator
    public final AvailabilitySummary createFromParcel(Parcel source) {
        AvailabilitySummary availabilitySummary = new AvailabilitySummary(0);
        availabilitySummary.statusExpires = -1L;
        availabilitySummary.availableCount = source.readInt();
        availabilitySummary.maybeCount = source.readInt();
        availabilitySummary.unavailableCount = source.readInt();
        // The value read here replaces the -1 set above. Parcel reads are positional, so the
        // writer must emit these fields in exactly this order and with these types, or every later
        // field shifts.
        availabilitySummary.statusExpires = source.readLong();
        availabilitySummary.availabilityId = source.readInt();
        availabilitySummary.recipientId = source.readInt();
        availabilitySummary.subscriberName = source.readString();
        availabilitySummary.subAccountName = source.readString();
        availabilitySummary.subAccountId = source.readInt();
        availabilitySummary.subscriberId = source.readInt();
        availabilitySummary.canRequestAvailability = source.readByte() != 0;
        availabilitySummary.noExpiry = source.readByte() != 0;
        availabilitySummary.viewOverride = source.readByte() != 0;
        availabilitySummary.availabilityEnabled = source.readByte() != 0;
        availabilitySummary.matchedRecipient = source.readByte() != 0;
        return availabilitySummary;
    }

    @Override // android.os.Parcelable.Creator
    public final AvailabilitySummary[] newArray(int size) {
        return new AvailabilitySummary[size];
    }
}
