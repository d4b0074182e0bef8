/*
 * A list of room member state events in chunk. Each Chunk's content carries membership and
 * displayname. Both Chunk and Unsigned have replaces_state and age fields. age is a primitive
 * long, so it is never null.
 */
package com.zalsator.meltavan.clients.matrix.data;

import java.util.ArrayList;

public class RoomMembersResponse {
    public ArrayList<Chunk> chunk;

    static public class Content {
        public String membership;
        public String displayname;
    }

    static public class Unsigned {
        public String replaces_state;
        public long age;
    }

    public static class Chunk {
        public Content content;
        public String room_id;
        public String sender;
        public String state_key;
        public Long origin_server_ts;
        public String event_id;
        public String user_id;
        public String replaces_state;
        public long age;
        public String type;
        public Unsigned unsigned;
    }
}
