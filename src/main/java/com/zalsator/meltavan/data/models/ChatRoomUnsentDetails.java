/*
 * Adapts an unsent event and its sender to ChatEventDetails, using the transaction id as the event
 * id and passing the event's status through.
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
        return event.status;
    }

    @Override
    public StringTriple getSender() {
        // Each sender-based method here reads sender directly, so sender must be set.
        return new StringTriple(sender.id, sender.getDisplayName(), sender.avatarMxcUrl);
    }

    @Override
    public String getDisplayName() {
        return sender.getDisplayName();
    }

    @Override
    public String getSenderId() {
        // Taken from the sender, not from event.senderId.
        return sender.id;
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
