/*
 * Wraps a ChatRoomUnsent event and an optional ChatUser for ChatEventDetails, mirroring
 * ChatRoomEventDetails. The difference is that the id is the event's txId and the status is read
 * from the event rather than fixed.
 */
package com.zalsator.meltavan.data.models;

import app.chat.StringTriple;

import java.util.Map;

public class ChatRoomUnsentDetails implements ChatEventDetails {
    // member
    public ChatRoomUnsent event;
    public ChatUser sender;

    @Override
    public String getId() {
        return event.txId;
    }

    @Override
    public String getType() {
        return event.type;
    }

    @Override
    public int getStatus() {
        // Passed through unchanged from the event, unlike the constant 0 in ChatRoomEventDetails.
        return event.status;
    }

    @Override
    public StringTriple getSender() {
        // Without a sender, senderId stands in for both id and display name and the avatar is
        // null.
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
