package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;

/**
 * A small response from the API
 */

public class EDApiResponse {
    public String data;
    private static final String SUCCESS = "success";

    /**
     * Checks if data is "success"
     */
    public boolean isSuccessful() {
        // c_2.u is checked before matching; the match ignores case, so "SUCCESS" also passes.
        return !c_2.u(data) && data.equalsIgnoreCase(SUCCESS);
    }

    @Override
    public String toString() {
        return data;
    }
}
