package com.zalsator.meltavan.data.models.legacy;

public class AvailabilityUpdate {
    public String message;                // Success

    /**
     * @return true if message says "Success"
     */
    public boolean isSuccessful() {
        // Case-sensitive, unlike EDApiResponse: "success" or a null message counts as failure.
        return message != null && message.equals("Success");
    }
}
