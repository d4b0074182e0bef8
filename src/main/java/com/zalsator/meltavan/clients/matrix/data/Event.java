/*
 * A single Matrix event. Its content is a raw map from key to value, read with the key constants
 * in this package.
 */
package com.zalsator.meltavan.clients.matrix.data;

import java.util.Map;

public class Event {
    public String event_id;
    public String type;
    public String sender;
    public Long origin_server_ts;
    public Map<String, Object> content;
    public String state_key;
}
