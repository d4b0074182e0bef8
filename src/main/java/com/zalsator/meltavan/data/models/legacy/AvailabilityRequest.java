package com.zalsator.meltavan.data.models.legacy;

/**
 * Used to check the success of Availability Requests
 */

public class AvailabilityRequest {
    /**
     * "Success" when the request succeeded
     */
    public String message;
    private final String SUCCESSFUL = "Success";

    public AvailabilityRequest() {
    }

    public boolean isSuccessful() {
        // Calling equals on the constant keeps a null message false; the match is case-sensitive.
        return SUCCESSFUL.equals(message);
    }
}
