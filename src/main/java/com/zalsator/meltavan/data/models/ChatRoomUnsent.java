/*
 * Holds an outgoing chat event not yet confirmed, keyed by a transaction id and carrying a status
 * code, and parses its JSON content the same way as stored events.
 */
package com.zalsator.meltavan.data.models;

import com.bumptech.glide.c_2;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.diagnostics.SupportDiagnostics;

public class ChatRoomUnsent {
    // member
    public String txId;

    public String type;

    public String senderId;

    public String roomId;

    public String content;

    public long time;

    public int status;

    // c'tor
    public ChatRoomUnsent() {
    }

    public ChatRoomUnsent(String txId, String type, String senderId, String roomId, String content, int status) {
        this.txId = txId;
        this.type = type;
        this.senderId = senderId;
        this.roomId = roomId;
        this.content = content;
        // Stamps the creation time in epoch milliseconds; the no-argument constructor leaves time
        // at 0.
        time = System.currentTimeMillis();
        this.status = status;
    }

    public Map<String, Object> getContent() {
        try {
            // When c_2.u(content) is true, or parsing fails, an empty map is returned; parse
            // failures are logged.
            return !c_2.u(content) ? new ObjectMapper().readValue(content, Map.class) : new HashMap<>();
        } catch (JsonProcessingException error) {
            SupportDiagnostics.logThrowable(error);
            return new HashMap<>();
        }
    }

    public long getTime() {
        // Whole seconds, truncated, matching ChatRoomEvent.getTime.
        return TimeUnit.MILLISECONDS.toSeconds(time);
    }
}
