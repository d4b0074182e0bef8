/*
 * Declares the read-only view of a chat event: its id, type, content map, sender, status and time.
 */
package com.zalsator.meltavan.data.models;

import app.chat.StringTriple;

import java.util.Map;

public interface ChatEventDetails {
    String getId();

    Map<String, Object> getContent();

    String getType();

    String getDisplayName();

    String getSenderId();

    StringTriple getSender();

    int getStatus();

    long getTime();
}
