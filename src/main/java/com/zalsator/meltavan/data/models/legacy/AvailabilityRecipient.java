package com.zalsator.meltavan.data.models.legacy;

/**
 * Represents a person to request availability from
 */

public class AvailabilityRecipient {
    /**
     * Subscriber id
     */
    public Integer subscriberId;
    /**
     * subaccount id
     */
    public Integer subAccountId;
    /**
     * Recipient id
     */
    public Integer recipientId;
    /**
     * First name
     */
    public String firstName;
    /**
     * Last name
     */
    public String lastName;
    /**
     * unix timestamp when the status was last updated
     */
    public Integer statusUpdated;
    /**
     * time in prose for how long ago status was updated
     */
    public String timeSinceUpdated;
    /**
     * The availability code
     */
    public Integer availabilityId;
    /**
     * The availability category id
     */
    public Integer availabilityCategoryId;
    /**
     * unix timestamp when the status expires
     */
    public Integer statusExpires;
    /**
     * time in prose for when the status will expire
     */
    public String timeSinceExpired;
    /**
     * flag for if status is expired
     */
    public Integer availabilityExpired;
    /**
     * availability status
     */
    public Integer availabilityEnabled;
    /**
     * full name
     */
    public String fullName;
    /**
     * flag for if this recipient is a sponsor
     */
    public Boolean isSponsor;
    /**
     * the calculated availability category id
     */
    public Integer calculatedAvailabilityCategoryId;
    /**
     * the calculated availability id
     */
    public Integer calculatedAvailabilityId;
    /**
     * the availability override
     */
    public Integer availOverride;
    /**
     * name of the sub account recipient belongs to
     */
    public String subAccountName;
    /**
     * name of the subscriber recipient belongs to
     */
    public String subscriberName;
    /**
     * Whether the user can request availability or not
     */
    public Integer canRequestAvail;
    /**
     * Whether or not availability is enabled for this user's subaccount
     */
    public Integer subscriberSubAccountAvailEnabled;

    /**
     * These Integer flags read null and 0 as false, and any other value, including negatives, as
     * true.
     */
    public boolean canRequestAvailability() {
        return canRequestAvail != null && canRequestAvail != 0;
    }

    public boolean isAvailabilityEnabled() {
        return availabilityEnabled != null && availabilityEnabled != 0;
    }

    /**
     * Shares its name with the Boolean field and returns false when that field is null, so callers
     * always get a primitive.
     */
    public boolean isSponsor() {
        return isSponsor != null && isSponsor;
    }

    /**
     * Checks the subaccount-level flag only; it does not consult the recipient's own
     * availabilityEnabled.
     */
    public boolean isSubscriberSubAccountAvailEnabled() {
        return subscriberSubAccountAvailEnabled != null && subscriberSubAccountAvailEnabled != 0;
    }

    /**
     * True only when availOverride is present and nonzero; the override's value is not otherwise
     * inspected.
     */
    public boolean viewOverride() {
        return availOverride != null && availOverride != 0;
    }
}
