/*
 * Holds one availability row: counts of sub-accounts by status, plus the recipient's own status,
 * names and ids. Equality, hashing and parceling each cover the same fifteen fields. The
 * no-argument constructor marks statusExpires as unset with -1.
 */
package com.zalsator.meltavan.ui.availability;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/*
 * This class represents a summary of the availability of an individual.
 * It holds the information about the number of available, maybe
 * and unavailable people, as well as additional information about the
 * person's subscriber and recipient.
 * */
public class AvailabilitySummary implements Parcelable {


    /**
     * These three counts include only sub-accounts whose calculated availability id is 1, 2 or 3.
     */
    public int availableCount;
    public int maybeCount;
    public int unavailableCount;
    public long statusExpires;
    public int availabilityId;
    public String subscriberName;
    public String subAccountName;
    public int recipientId;
    public int subAccountId;
    public int subscriberId;
    public boolean canRequestAvailability;
    public boolean noExpiry;
    public boolean viewOverride;
    public boolean availabilityEnabled;
    public boolean matchedRecipient;
    public AvailabilitySummary() {
        // -1 remains in place when no sub-account matches the row's recipient, so there is no
        // expiry to show.
        statusExpires = -1;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        AvailabilitySummary otherSummary = (AvailabilitySummary) other;

        // Value equality over every field, so two rows built from the same data are equal; names
        // use Objects.equals, so two null names count as equal.
        return availableCount == otherSummary.availableCount
                && maybeCount == otherSummary.maybeCount
                && unavailableCount == otherSummary.unavailableCount
                && statusExpires == otherSummary.statusExpires
                && availabilityId == otherSummary.availabilityId
                && recipientId == otherSummary.recipientId
                && subAccountId == otherSummary.subAccountId
                && subscriberId == otherSummary.subscriberId
                && canRequestAvailability == otherSummary.canRequestAvailability
                && noExpiry == otherSummary.noExpiry
                && viewOverride == otherSummary.viewOverride
                && availabilityEnabled == otherSummary.availabilityEnabled
                && matchedRecipient == otherSummary.matchedRecipient
                && Objects.equals(subscriberName, otherSummary.subscriberName)
                && Objects.equals(subAccountName, otherSummary.subAccountName);
    }
    @Override
    public final int hashCode() {
        // Uses exactly the fields that equals compares, so equal summaries always give equal hash
        // codes.
        return Objects.hash(availableCount, maybeCount, unavailableCount, statusExpires, availabilityId, recipientId,
                subscriberName, subAccountName, subAccountId, subscriberId, canRequestAvailability, noExpiry,
                viewOverride, availabilityEnabled, matchedRecipient);

    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The creator must read the fields back in this exact order and with these exact types, or
        // every later field would shift.
        dest.writeInt(availableCount);
        dest.writeInt(maybeCount);
        dest.writeInt(unavailableCount);
        dest.writeLong(statusExpires);
        dest.writeInt(availabilityId);
        dest.writeInt(recipientId);
        dest.writeString(subscriberName);
        dest.writeString(subAccountName);
        dest.writeInt(subAccountId);
        dest.writeInt(subscriberId);
        // Each boolean is written as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte)(canRequestAvailability ? 1 : 0));
        dest.writeByte((byte)(noExpiry ? 1 : 0));
        dest.writeByte((byte)(viewOverride ? 1 : 0));
        dest.writeByte((byte)(availabilityEnabled ? 1 : 0));
        dest.writeByte((byte)(matchedRecipient ? 1 : 0));
    }

    /**
     * Parcelable requires this static field under the name CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Creator<AvailabilitySummary> CREATOR = new AvailabilitySummaryCreator();

    /**
     * One diff callback instance is shared by every user of this class.
     */
    public static final AvailabilityDiffCallback DEFAULT = new AvailabilityDiffCallback();

    /**
     * Unlike the no-argument constructor, this one leaves statusExpires at 0 and every other field
     * at its Java default.
     */
    public AvailabilitySummary(int ignored) {
    }
}
