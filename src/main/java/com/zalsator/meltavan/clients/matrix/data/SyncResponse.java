/*
 * One sync reply. next_batch is the token for the next sync. Rooms splits rooms into joined and
 * left maps, keyed by room id. Each Room holds its timeline events, with the limited flag and
 * prev_batch token, plus its state events and ephemeral events.
 */
package com.zalsator.meltavan.clients.matrix.data;

import java.util.List;
import java.util.Map;

public class SyncResponse {
    public String next_batch;
    public Rooms rooms;

    public static class Timeline {
        public List<Event> events;
        public Boolean limited;
        public String prev_batch;
    }

    public static class Ephemeral {
        public List<Event>  events;
    }

    public static class State {
        public List<Event> events;
    }

    public static class Room {
        public Timeline timeline;
        public State  state;
        public Ephemeral ephemeral;
    }

    public static class Rooms {
        public Map<String, Room> join;
        public Map<String, Room> leave;
    }
}
