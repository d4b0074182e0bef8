/*
 * Named integer ids for the kinds of attribute a point can carry, such as main size, model or flow
 * rate. Next to them is a plain holder of one attribute type's id, name and typeId.
 */
package com.zalsator.meltavan.data.models;

public class PoiAttributeType {

    public static final int MAIN_SIZE = 1;
    public static final int MODEL = 2;
    public static final int FLOW_RATE = 3;
    public static final int HYDRANT_ID = 4;
    public static final int NUM_OUTLETS = 5;
    public static final int HYDRANT_TYPE = 6;
    public static final int YEAR_OF_MAN = 7;
    public static final int COLOR = 8;

    public int id;

    public String name;

    public int typeId;

    public PoiAttributeType() {
    }
}
