/*
 * Holds a chat room's identity, display data and sync position, and builds the avatar key shown
 * for it. The display name falls back to the room id, and the avatar colour is derived from the id
 * alone.
 */
package com.zalsator.meltavan.data.models;

import app.chat.KeyTriple;
import app.chat.IdUtils;

import android.content.Context;

import com.bumptech.glide.c_2;

import app.avatar.AvatarUtils;

import java.util.Objects;

public class ChatRoom {
    public String id;
    public String name;
    public String avatarMxcUrl;
    public String topic;
    // Sync state
    public String batchStart;
    public String batchEnd;
    public String lastReadEventId;
    public Long lastReadTime;
    public Boolean isParent;

    public String getDisplayName() {
        // Uses the id whenever c_2.u rejects the name, so the result is never left without text
        // from one of the two fields.
        return c_2.u(name) ? id : name;
    }

    public KeyTriple getAvatar(Context context) {
        // The colour comes from the id rather than the name, so renaming a room keeps its colour.
        return new KeyTriple(avatarMxcUrl, getDisplayName(), AvatarUtils.getColor(context, IdUtils.colorResForId(id)));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatRoom chatRoom = (ChatRoom) o;
        if (!Objects.equals(id, chatRoom.id)) return false;
        if (!Objects.equals(name, chatRoom.name)) return false;
        if (!Objects.equals(avatarMxcUrl, chatRoom.avatarMxcUrl))
            return false;
        if (!Objects.equals(topic, chatRoom.topic)) return false;
        if (!Objects.equals(batchStart, chatRoom.batchStart)) return false;
        if (!Objects.equals(batchEnd, chatRoom.batchEnd)) return false;
        if (!Objects.equals(lastReadEventId, chatRoom.lastReadEventId))
            return false;
        if (!Objects.equals(lastReadTime, chatRoom.lastReadTime)) return false;
        return Objects.equals(isParent, chatRoom.isParent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, avatarMxcUrl, topic, batchStart, batchEnd, lastReadEventId, lastReadTime, isParent);
    }
}
