/*
 * Holds only the event_id field of a response.
 */
package com.zalsator.meltavan.clients.matrix.data;

public class EventResponse {
    public String event_id;
}
