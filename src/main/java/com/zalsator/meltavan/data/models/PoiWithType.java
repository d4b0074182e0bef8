/*
 * Plain holder pairing one Poi with its PoiType.
 */
package com.zalsator.meltavan.data.models;

public class PoiWithType {

    public Poi poi;

    public PoiType type;

    public PoiWithType() {
    }
}
