/*
 * Wraps a chat room with its last event, that event's sender and an unread count as one row of a
 * room list. Identity for list diffing rests on the room id alone, while content equality checks
 * every field, so a new event or a count change rebinds the row in place. Sorting uses the last
 * event's raw millisecond time.
 */
package com.zalsator.meltavan.data.models;

import app.chat.RoomListItem;

import java.util.Objects;

public class ChatRoomDetails extends RoomListItem {
    // member
    public ChatRoom room;
    public ChatRoomEvent lastEvent;
    public ChatUser sender;
    public boolean isChild;
    /**
     * Starts at 0, and getHasUnreadMessages is true only for values above 0.
     */
    public int numberOfUnreadEvents = 0;

    @Override
    public boolean areItemsTheSame(Object otherItem) {
        if (this == otherItem) return true;
        if (otherItem == null || getClass() != otherItem.getClass()) return false;
        ChatRoomDetails other = (ChatRoomDetails) otherItem;
        // Both rooms must be set, since room.id is read on each side.
        return other.room.id.equals(room.id);
    }

    @Override
    public boolean areContentsTheSame(Object otherContents) {
        if (this == otherContents) return true;
        if (otherContents == null || getClass() != otherContents.getClass()) return false;
        ChatRoomDetails that = (ChatRoomDetails) otherContents;
        if (!Objects.equals(room, that.room)) return false;
        if (!Objects.equals(lastEvent, that.lastEvent)) return false;
        if (!Objects.equals(sender, that.sender)) return false;
        if (numberOfUnreadEvents != that.numberOfUnreadEvents) return false;
        return isChild == that.isChild;
    }

    @Override
    public Long getSortTimeMillis() {
        // Returns milliseconds, not the seconds from ChatRoomEvent.getTime; a room with no event
        // gives null.
        return lastEvent != null ? lastEvent.time : null;
    }

    @Override
    public String getDisplayName() {
        return room.name;
    }

    @Override
    public int getType() {
        return 91;
    }

    public ChatRoomEvent getLatestEvent() {
        return lastEvent;
    }

    public int getNotificationCount() {
        return numberOfUnreadEvents;
    }

    public ChatRoom getRoom() {
        return room;
    }

    public ChatUser getSender() {
        return sender;
    }

    public boolean getHasUnreadMessages() {
        return numberOfUnreadEvents > 0;
    }
}
