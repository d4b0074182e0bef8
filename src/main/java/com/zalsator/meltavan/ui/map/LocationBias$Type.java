/*
 * Two-value enumeration, SUBSCRIBER and ALERT, with no fields or behavior.
 */
package com.zalsator.meltavan.ui.map;

public enum LocationBias$Type {

    SUBSCRIBER,
    ALERT,
}
