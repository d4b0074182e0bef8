package state;

import app.chat.ChatRoomListItem;
import app.chat.RoomListItem;

import com.zalsator.meltavan.data.models.ChatRoomDetails;
import com.zalsator.meltavan.data.models.ChatRoomSpaceDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The latest rooms and spaces of the room list; build() merges them into the rows shown. Either
 * list is null until its first query result arrives.
 */
public final class RoomListState {
    public List rooms;
    public List spaces;

    /**
     * Each space is a header followed by its rooms, shown indented; the rooms of no space follow.
     * Spaces go by their newest room, and rooms newest first within each group. A space header's
     * time is its newest room's.
     */
    public List build() {
        List<ChatRoomDetails> remaining = new ArrayList<>();
        if (rooms != null) {
            for (Object room : rooms) {
                remaining.add((ChatRoomDetails) room);
            }
        }
        List<List<RoomListItem>> groups = new ArrayList<>();
        if (spaces != null) {
            for (Object entry : spaces) {
                ChatRoomSpaceDetails space = (ChatRoomSpaceDetails) entry;
                List<RoomListItem> children = new ArrayList<>();
                for (int i = remaining.size() - 1; i >= 0; i--) {
                    ChatRoomDetails room = remaining.get(i);
                    if (space.isParentOf(room.room.id)) {
                        room.isChild = true;
                        children.add(room);
                        remaining.remove(i);
                    }
                }
                Collections.sort(children);
                Long newest = children.isEmpty() ? null : children.get(0).getSortTimeMillis();
                List<RoomListItem> group = new ArrayList<>();
                group.add(new ChatRoomListItem(space.room, newest));
                group.addAll(children);
                groups.add(group);
            }
        }
        groups.sort((first, second) -> first.get(0).compareTo(second.get(0)));
        List<RoomListItem> items = new ArrayList<>();
        for (List<RoomListItem> group : groups) {
            items.addAll(group);
        }
        List<RoomListItem> ungrouped = new ArrayList<>();
        for (ChatRoomDetails room : remaining) {
            room.isChild = false;
            ungrouped.add(room);
        }
        Collections.sort(ungrouped);
        items.addAll(ungrouped);
        return items;
    }
}
