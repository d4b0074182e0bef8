/*
 * The paging direction values, with "b" for backward and "f" for forward.
 */
package com.zalsator.meltavan.clients.matrix.data;

public class RoomParams {
    public final static String DIRECTION_BACKWARD = "b";
    public final static String DIRECTION_FORWARD = "f";
}
