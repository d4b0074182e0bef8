/*
 * Pairs a room with its child links and answers whether a given room id is one of those children.
 */
package com.zalsator.meltavan.data.models;

import app.coroutines.ListUtils;

import java.util.List;

public class ChatRoomSpaceDetails {
    // member
    public ChatRoom room;

    public List<ChatRoomSpace> children;

    public boolean isParentOf(String roomId) {
        var parent = false;

        // With no children the loop is skipped and the answer is false.
        if (ListUtils.isNotEmpty(children)) {
            for (var child : children) {
                // Stops at the first child whose roomId matches.
                if (child.roomId.equals(roomId)) {
                    parent = true;
                    break;
                }
            }
        }

        return parent;
    }
}
