/*
 * Wraps an AvailabilityUpdate; success requires data to be present and to report success itself.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDAvailabilityUpdate {
    public AvailabilityUpdate data;

    public boolean isSuccessful() {
        return data != null && data.isSuccessful();
    }
}
