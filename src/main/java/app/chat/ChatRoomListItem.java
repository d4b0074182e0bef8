/*
 * Room-list entry that wraps one ChatRoom with a nullable sort time. The diff checks identify
 * entries by room id and compare contents by the room alone, while RoomListItem orders entries by
 * the sort time.
 */
package app.chat;

import com.zalsator.meltavan.data.models.ChatRoom;

import java.util.Objects;

/**
 * Entry for a chat room.
 */
public final class ChatRoomListItem extends RoomListItem {
    public final ChatRoom room;
    /**
     * May be null. RoomListItem.compareTo puts null times after all others and larger times first,
     * so 2000 sorts before 1000.
     */
    public final Long sortTimeMillis;
    public ChatRoomListItem(ChatRoom room, Long sortTimeMillis) {
        this.room = room;
        this.sortTimeMillis = sortTimeMillis;
    }

    @Override
    public boolean areContentsTheSame(Object other) {
        if (this == other) {
            return true;
        }
        if (getClass() != other.getClass()) {
            return false;
        }
        ChatRoomListItem that = (ChatRoomListItem) other;
        // The sort time is left out here, so a change in time alone does not count as changed
        // content.
        return Objects.equals(room, that.room);
    }

    @Override
    public boolean areItemsTheSame(Object other) {
        if (this == other) {
            return true;
        }
        if (getClass() != other.getClass()) {
            return false;
        }
        ChatRoomListItem roomListItem = (ChatRoomListItem) other;
        return roomListItem.room.id.equals(this.room.id);
    }

    @Override
    public String getDisplayName() {
        return room.getDisplayName();
    }

    @Override
    public Long getSortTimeMillis() {
        return sortTimeMillis;
    }

    @Override
    public int getType() {
        return TYPE_SPACE;
    }
}
