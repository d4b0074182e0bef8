/*
 * Adapts a ChatRoomEvent plus an optional ChatUser to ChatEventDetails. Id, type, sender id, time
 * and content always come from the event. Sender identity comes from the user when one is set, and
 * otherwise falls back to the event's senderId.
 */
package com.zalsator.meltavan.data.models;

import app.chat.StringTriple;

import java.util.Map;

public class ChatRoomEventDetails implements ChatEventDetails {
    // member
    public ChatRoomEvent event;
    public ChatUser sender;

    @Override
    public String getId() {
        return event.id;
    }

    @Override
    public String getType() {
        return event.type;
    }

    /**
     * Status is fixed at 0 for every event wrapped by this class.
     */
    @Override
    public int getStatus() {
        return 0;
    }

    /**
     * With no sender, senderId fills both the id and name slots and the avatar is null. Either
     * way, event must be set before the other getters are called.
     */
    @Override
    public StringTriple getSender() {
        return sender != null ?
            new StringTriple(sender.id, sender.getDisplayName(), sender.avatarMxcUrl) :
            new StringTriple(event.senderId, event.senderId, null);
    }

    @Override
    public String getDisplayName() {
        return sender != null ? sender.getDisplayName() : event.senderId;
    }

    @Override
    public String getSenderId() {
        return event.senderId;
    }

    @Override
    public long getTime() {
        return event.getTime();
    }

    @Override
    public Map<String, Object> getContent() {
        return event.getContent();
    }
}
