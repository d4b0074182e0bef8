/*
 * Holds an integer last-update value and a timezone string, with no logic.
 */
package com.zalsator.meltavan.data.models.legacy;

public class AvailabilityUpdated {
    public Integer lastUpdated;
    public String timezone;
}
