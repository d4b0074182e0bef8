package com.zalsator.meltavan.data.models.legacy;

/**
 * Represents the possible statuses for a given category
 */

public class AvailabilityStatuses {
    /**
     * the category id
     */
    public Integer categoryId;
    /**
     * the category name
     */
    public String categoryName;
    /**
     * an array of possible statuses
     * <p>
     * Each object has the status id and name.
     */
    public AvailabilityStatus[] statuses;

    /**
     * Static, so a binder can create entries without an enclosing AvailabilityStatuses instance.
     */
    public static class AvailabilityStatus {
        public Integer statusId;
        public String statusName;
    }
}
