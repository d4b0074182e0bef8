/*
 * Links a parent room to one child room by their ids; id is not set by the constructor.
 */
package com.zalsator.meltavan.data.models;

public class ChatRoomSpace {
    // member
    public int id;

    public final String parentId;

    public final String roomId;

    // c'tor
    public ChatRoomSpace(String parentId, String roomId) {
        this.parentId = parentId;
        this.roomId = roomId;
    }
}
