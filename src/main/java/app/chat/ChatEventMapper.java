package app.chat;

import androidx.lifecycle.c1;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.clients.matrix.data.Event;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.ChatRoom;
import com.zalsator.meltavan.data.models.ChatRoomEvent;
import com.zalsator.meltavan.data.models.ChatUser;

import java.util.HashMap;
import java.util.Map;

import app.cache.schema.CrossProcessLock;

/** Turns Matrix sync events into the cached chat rows. */
public final class ChatEventMapper {
    private ChatEventMapper() {
    }

    /** A member event's user: the state key is the user id; the display name and avatar come from the content. */
    public static ChatUser toChatUser(Event event) {
        Map<String, Object> content = event.content != null ? event.content : new HashMap<>();
        ChatUser user = new ChatUser();
        user.id = event.state_key != null ? event.state_key : event.sender;
        user.displayName = (String) content.get("displayname");
        user.avatarMxcUrl = (String) content.get("avatar_url");
        return user;
    }

    /** A message event as stored: the content kept as JSON, and the user's own messages count as read. */
    public static ChatRoomEvent toRoomEvent(Event event, String roomId, String userId) {
        ChatRoomEvent roomEvent = new ChatRoomEvent();
        roomEvent.id = event.event_id;
        roomEvent.type = event.type;
        roomEvent.senderId = event.sender;
        roomEvent.roomId = roomId;
        roomEvent.time = event.origin_server_ts != null ? event.origin_server_ts : System.currentTimeMillis();
        roomEvent.isRead = userId != null && userId.equals(event.sender);
        try {
            roomEvent.content = new ObjectMapper().writeValueAsString(event.content != null ? event.content : new HashMap<>());
        } catch (JsonProcessingException e) {
            roomEvent.content = "{}";
        }
        return roomEvent;
    }

    /**
     * Applies a name, topic, avatar or space-child event to the room's row (made when missing)
     * and stores the row at once.
     */
    public static void applyRoomEvent(CrossProcessLock roomDao, String roomId, Event event) {
        Map<String, Object> content = event.content != null ? event.content : new HashMap<>();
        ChatRoom room = roomDao.findChatRoom(roomId);
        if (room == null) {
            room = new ChatRoom();
            room.id = roomId;
        }
        switch (event.type) {
            case "m.room.name":
                room.name = (String) content.get("name");
                break;
            case "m.room.topic":
                room.topic = (String) content.get("topic");
                break;
            case "m.room.avatar":
                room.avatarMxcUrl = (String) content.get("url");
                break;
            case "m.space.child":
                // A room with a child is a space.
                room.isParent = Boolean.TRUE;
                break;
            default:
                return;
        }
        w3_2.z((CacheDatabase_Impl) roomDao.fileChannel, false, true, new c1(7, roomDao, room));
    }
}
