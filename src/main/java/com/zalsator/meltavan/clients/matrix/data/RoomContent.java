/*
 * Names the keys of room name, topic and URL content.
 */
package com.zalsator.meltavan.clients.matrix.data;

public class RoomContent {
    public static final String NAME = "name";
    public static final String TOPIC = "topic";
    public static final String URL = "url";
}
