/*
 * Holds one chat room event with its JSON content kept as a string and parsed into a map on
 * demand. Equality and hashing cover id, type, sender, room, time, read flag and the parsed
 * content, but not the deleted or hidden flags.
 */
package com.zalsator.meltavan.data.models;

import com.bumptech.glide.c_2;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.diagnostics.SupportDiagnostics;

public class ChatRoomEvent {
    // member
    public String id;

    public String type;

    public String senderId;

    public String roomId;

    public String content;

    public long time;

    public boolean isRead = false;

    public boolean isDeleted = false;

    public boolean isHidden = false;

    public Map<String, Object> getContent() {
        try {
            // Parses a new map on every call; when c_2.u(content) is true an empty map is returned
            // without parsing.
            return !c_2.u(content) ? new ObjectMapper().readValue(content, Map.class) : new HashMap<>();
        } catch (JsonProcessingException error) {
            SupportDiagnostics.logThrowable(error);
            // Malformed JSON is logged and treated as empty content rather than thrown.
            return new HashMap<>();
        }
    }

    public long getTime() {
        // Truncates to whole seconds, e.g. a time of 1500 ms gives 1.
        return TimeUnit.MILLISECONDS.toSeconds(time);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        ChatRoomEvent that = (ChatRoomEvent) other;
        if (time != that.time) return false;
        if (isRead != that.isRead) return false;
        if (!id.equals(that.id)) return false;
        if (!Objects.equals(type, that.type)) return false;
        if (!Objects.equals(senderId, that.senderId)) return false;
        if (!Objects.equals(roomId, that.roomId)) return false;
        // Comparing parsed maps means two JSON strings that differ only in spacing count as equal.
        return Objects.equals(getContent(), that.getContent());
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type, senderId, roomId, getContent(), time, isRead);
    }
}
