package com.zalsator.meltavan.ui.map;

/**
 * Defines different levels of detail that can be shown on the map.
 */
public enum DetailLevel {
    NONE(0),
    LOW(1),
    MEDIUM(2),
    HIGH(3);

    public final static float LOW_DETAIL_THRESHOLD = 11; // Zoom level
    private final static float MEDIUM_ZOOM_THRESHOLD = 14; // Zoom level
    private final static float HIGH_DETAIL_THRESHOLD = 16; // Zoom level

    private final int mLevel;

    DetailLevel(final int level) {
        mLevel = level;
    }

    /**
     * Zoom below 11 gives NONE, 11 up to 14 gives LOW, 14 up to 16 gives MEDIUM, and 16 or above
     * gives HIGH. For example, 15.5 gives MEDIUM.
     */
    public static DetailLevel fromZoomLevel(float zoomLevel) {
        if (zoomLevel < LOW_DETAIL_THRESHOLD) {
            return NONE;
        } else if (zoomLevel < MEDIUM_ZOOM_THRESHOLD) {
            return LOW;
        } else if (zoomLevel < HIGH_DETAIL_THRESHOLD) {
            return MEDIUM;
        } else {
            return HIGH;
        }
    }

    /**
     * @return {@code true} if neither level is {@link #NONE} and this level is at least as high as the provided {@link DetailLevel}.
     */
    public boolean isShowing(DetailLevel level) {
        return this != DetailLevel.NONE &&
                level != DetailLevel.NONE &&
                this.mLevel >= level.mLevel;
    }
}
