package com.zalsator.meltavan.ui.map;

/**
 * Thrown when a location result for the map is empty
 */
public class EmptyLocationResultException extends RuntimeException {
    /**
     * Unchecked. The message carries the caller's description of the empty result.
     */
    public EmptyLocationResultException(String error) {
        super(error);
    }
}
