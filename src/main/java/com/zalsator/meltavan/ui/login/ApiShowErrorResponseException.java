/*
 * Unchecked exception whose message is the given error string.
 */
package com.zalsator.meltavan.ui.login;

public class ApiShowErrorResponseException extends RuntimeException {

    public ApiShowErrorResponseException(String error) {
        super(error);
    }
}
