package com.zalsator.meltavan.ui.login;

/**
 * A {@link RuntimeException} thrown when a Admin Login is invalid.
 */
public class InvalidAdminLoginException extends RuntimeException {

}
