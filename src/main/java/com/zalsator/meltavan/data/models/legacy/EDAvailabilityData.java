/*
 * Wraps one availability id for a request body.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDAvailabilityData {
    public Integer availabilityId;

    public EDAvailabilityData(Integer availabilityId) {
        this.availabilityId = availabilityId;
    }
}
