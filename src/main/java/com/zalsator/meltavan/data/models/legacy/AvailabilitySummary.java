package com.zalsator.meltavan.data.models.legacy;

/**
 * An availability summary
 * <p>
 * Contains the metadata about a single availability status for a category. <br>
 * This does not contain details about the individuals with the status.
 */

public class AvailabilitySummary {
    /**
     * Compile-time int constants are inlined into callers, so changing a value needs those callers
     * rebuilt.
     */
    public static final int UNKNOWN = 0;
    public static final int AVAILABLE = 1;
    public static final int MAYBE = 2;
    public static final int UNAVAILABLE = 3;

    /**
     * number of people at the availability state
     */
    public Integer count;
    /**
     * the category id
     */
    public Integer categoryId;
    /**
     * the category name
     */
    public String categoryName;
}
