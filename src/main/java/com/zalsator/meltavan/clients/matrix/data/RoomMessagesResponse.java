package com.zalsator.meltavan.clients.matrix.data;

import java.util.List;

// One chunk of room messages
public class RoomMessagesResponse {
    // A list of room events
    public List<Event> chunk;
    /**
     * Page further by passing end back as the from token, with a RoomParams direction.
     */
    public String end; // token for the end of the chunk
    public String start;  // token for the start of the chunk
}
