/*
 * Holds one response code and treats exactly "0" as success; null or any other value counts as
 * failure, and toString returns the raw code.
 */
package com.zalsator.meltavan.data.models.legacy;

public class AndroidTroubleshootingResponse {
    public String response;

    /**
     * checks if the response is successful
     */
    public boolean isSuccessful() {
        return response != null && response.equals("0");
    }

    @Override
    public String toString() {
        return response;
    }
}
