/*
 * Adds a refresh delay and treats a response as expired when data is "expired" in any case or
 * refreshIn is zero.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDResponderResponse extends EDApiResponse {
    private static final String EXPIRED = "expired";

    public Long refreshIn;

    public boolean isExpired() {
        return EXPIRED.equalsIgnoreCase(this.data) || (this.refreshIn != null && 0 == this.refreshIn);
    }
}
