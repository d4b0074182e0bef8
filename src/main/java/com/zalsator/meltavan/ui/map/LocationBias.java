package com.zalsator.meltavan.ui.map;

/**
 * Where a place search is biased from.
 */
public final class LocationBias {
    private LocationBias() {
    }

    /**
     * Only these two kinds exist, so a switch over it needs no other case.
     */
    public enum Type {

        SUBSCRIBER,
        ALERT,
    }
}
