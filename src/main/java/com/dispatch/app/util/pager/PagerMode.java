package com.dispatch.app.util.pager;

/**
 * Pager mode: while the "pagerMode" preference is on, alerts override the device's volume and
 * Do Not Disturb. currentMode is the mode in force, 0 (off) until pager mode sets one.
 */
public final class PagerMode {
    public static int currentMode;

    private PagerMode() {
    }
}
