/*
 * Holds a server reply with an id and error strings, and reports whether any error matches the
 * invalid-credentials message.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDAdminValidate {
    public static final String INVALID_ERROR = "Invalid username and password.";

    public Long usernameId;

    public String[] errors;

    /**
     * Stops at the first error equal to INVALID_ERROR, ignoring case. Null or empty errors give
     * false, and a null entry never matches.
     */
    public boolean isInvalid() {
        boolean didError = false;

        if (errors != null && errors.length > 0) {
            for (String error : errors) {
                if (INVALID_ERROR.equalsIgnoreCase(error))
                    didError = true;

                if (didError)
                    break;
            }
        }

        return didError;
    }
}
