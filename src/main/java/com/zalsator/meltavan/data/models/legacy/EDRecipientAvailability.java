/*
 * Wraps the data array of AvailabilityRecipient entries in a recipient-availability response.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDRecipientAvailability {
    public AvailabilityRecipient[] data;
}
