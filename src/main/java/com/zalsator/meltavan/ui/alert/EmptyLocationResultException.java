/*
 * Unchecked exception carrying only a message, for an empty location result.
 */
package com.zalsator.meltavan.ui.alert;

public class EmptyLocationResultException extends RuntimeException {
    public EmptyLocationResultException(String message) {
        super(message);
    }
}
