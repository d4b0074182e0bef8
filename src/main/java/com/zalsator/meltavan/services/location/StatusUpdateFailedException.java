/*
 * Unchecked exception with a fixed message, for which handleStatusError shows a failure toast.
 */
package com.zalsator.meltavan.services.location;

public class StatusUpdateFailedException extends RuntimeException {
    public StatusUpdateFailedException() {
        super("Status Update Failed");
    }
}
