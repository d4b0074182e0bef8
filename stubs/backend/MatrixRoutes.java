// Stand-in for the Matrix chat server at chat.example (/_matrix/client/v3, /_matrix/media/v3): rooms, events, receipts and media kept in BackendState.
package backend;

import static backend.BackendServer.JSON;
import static backend.BackendServer.array;
import static backend.BackendServer.json;
import static backend.BackendServer.obj;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Users are the backend's sign-ins, as @{signinId}:chat.example. A login takes the m.login.token
 * type with a live dashboard Auth-Token (the identifier is not needed), or m.login.password with
 * a sign-in's username and password. Every event and read receipt takes the next position of one
 * stream ("mxEvent"), and sync and pagination tokens are positions: a token T stands after the
 * event at T. A sync with a since token and a timeout waits (at most 30 s) until something newer
 * arrives. Thumbnails are the uploaded file itself.
 */
final class MatrixRoutes {
    static final String SERVER = BackendServer.CHAT_HOST;
    private static final int TIMELINE = 20;

    private final BackendState state;

    MatrixRoutes(BackendState state) {
        this.state = state;
    }

    MockResponse handle(Req r) {
        synchronized (state) {
            Object answer = route(r);
            state.changed();
            return answer instanceof MockResponse ? (MockResponse) answer : json(200, (JsonNode) answer);
        }
    }

    private static Fail error(int code, String errcode, String message) {
        return new Fail(code, obj("errcode", errcode, "error", message));
    }

    private Object route(Req r) {
        if (r.is("POST", "/_matrix/client/v3/login")) return login(r.json());
        if (r.is("GET", "/_matrix/media/v3/download/{*}") || r.is("GET", "/_matrix/media/v3/thumbnail/{*}")) {
            String[] id = r.param(0).split("/");
            ObjectNode media = id.length < 2 ? null : state.get("media", id[1]);
            if (media == null || !SERVER.equals(id[0])) throw error(404, "M_NOT_FOUND", "no such media");
            try {
                return BackendServer.bytes(media.get("contentType").asText(), media.get("content").binaryValue());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        String authorization = String.valueOf(r.header("Authorization"));
        ObjectNode session = state.get("mxToken", authorization.replaceFirst("^Bearer ", ""));
        if (session == null) throw error(401, "M_UNKNOWN_TOKEN", "unknown access token");
        String user = session.get("user_id").asText();
        if (r.is("POST", "/_matrix/client/v3/logout")) {
            state.remove("mxToken", authorization.replaceFirst("^Bearer ", ""));
            return obj();
        }
        if (r.is("GET", "/_matrix/client/v3/sync")) return sync(r, user);
        if (r.is("PUT", "/_matrix/client/v3/rooms/{}/send/{}/{}")) {
            String room = joined(r.param(0), user);
            // Transaction ids are scoped to the user here, so two devices of one user that reuse
            // an id get the first event back. The Matrix spec scopes them to the access token.
            ObjectNode done = state.get("txn", user + "|" + r.param(2));
            if (done == null) {
                ObjectNode event = state.chatEvent(room, r.param(1), user, null, r.json());
                done = state.put("txn", user + "|" + r.param(2), obj("event_id", event.get("event_id")));
            }
            return done;
        }
        if (r.is("POST", "/_matrix/client/v3/rooms/{}/receipt/m.read/{}")) {
            String room = joined(r.param(0), user);
            if (state.first("mxEvent", "event_id", r.param(1)) == null) throw error(404, "M_NOT_FOUND", "no such event");
            int position = state.nextId("mxEvent");
            state.put("receipt", room + "|" + user, obj("room_id", room, "user", user, "event_id", r.param(1),
                    "ts", System.currentTimeMillis(), "pos", position));
            return obj();
        }
        if (r.is("GET", "/_matrix/client/v3/rooms/{}/messages")) return messages(r, joined(r.param(0), user));
        if (r.is("GET", "/_matrix/client/v3/rooms/{}/members")) {
            String room = joined(r.param(0), user);
            List<ObjectNode> chunk = new ArrayList<>();
            for (ObjectNode member : currentState(room, Long.MAX_VALUE).values()) {
                if ("m.room.member".equals(member.get("type").asText())) chunk.add(clean(member).put("user_id", member.get("state_key").asText()));
            }
            return obj("chunk", array(chunk));
        }
        if (r.is("POST", "/_matrix/client/v3/user/{}/filter")) {
            if (!user.equals(r.param(0))) throw error(403, "M_FORBIDDEN", "not your user");
            int id = state.nextId("filter");
            state.put("filter", id, obj("user", user, "filter", r.json()));
            return obj("filter_id", String.valueOf(id));
        }
        if (r.is("POST", "/_matrix/client/v3/pushers/set")) {
            ObjectNode pusher = r.json();
            pusher.put("user", user);
            // Pushers are keyed by pushkey alone here. The same pushkey sent under another app_id
            // or by another user therefore replaces or deletes this entry, whereas Matrix
            // identifies a pusher by app_id and pushkey together.
            if ("null".equals(pusher.path("kind").asText())) state.remove("pusher", pusher.path("pushkey").asText());
            else state.put("pusher", pusher.path("pushkey").asText(), pusher);
            return obj();
        }
        if (r.is("GET", "/_matrix/client/v3/pushrules/global/override/.m.rule.master/enabled")) {
            ObjectNode rule = state.get("pushRule", user);
            return obj("enabled", rule != null && rule.path("enabled").asBoolean());
        }
        if (r.is("PUT", "/_matrix/client/v3/pushrules/global/override/.m.rule.master/enabled")) {
            state.put("pushRule", user, obj("enabled", r.json().path("enabled").asBoolean()));
            return obj();
        }
        if (r.is("POST", "/_matrix/media/v3/upload")) {
            String id = BackendState.guid().replace("-", "");
            String type = r.header("Content-Type") == null ? "application/octet-stream" : r.header("Content-Type");
            state.put("media", id, obj("contentType", type, "filename", r.query.get("filename"), "user", user,
                    "content", r.body));
            return obj("content_uri", "mxc://" + SERVER + "/" + id);
        }
        throw error(404, "M_UNRECOGNIZED", "unrecognized request " + r.method + " " + r.path);
    }

    private ObjectNode login(ObjectNode body) {
        ObjectNode signin = null;
        if ("m.login.token".equals(body.path("type").asText())) {
            ObjectNode token = state.get("token", body.path("token").asText());
            if (token != null) signin = state.get("signin", token.get("signinId").asInt());
        } else if ("m.login.password".equals(body.path("type").asText())) {
            signin = state.first("signin", "userName", body.path("identifier").path("user").asText(null));
            if (signin != null && !body.path("password").asText().equals(signin.path("password").asText())) signin = null;
        }
        if (signin == null) throw error(403, "M_FORBIDDEN", "invalid login");
        String user = BackendState.chatUserId(signin.get("signinId").asInt());
        String device = body.path("device_id").asText(state.newToken().substring(0, 10).toUpperCase());
        String token = state.newToken();
        state.put("mxToken", token, obj("user_id", user, "device_id", device));
        return obj("user_id", user, "home_server", SERVER, "device_id", device, "access_token", token);
    }

    // ---- rooms and events ----

    /** The latest state event per type and key in a room, up to a position. */
    private Map<String, ObjectNode> currentState(String room, long upTo) {
        Map<String, ObjectNode> current = new LinkedHashMap<>();
        for (ObjectNode event : state.where("mxEvent", "room_id", room)) {
            if (event.has("state_key") && event.get("pos").asLong() <= upTo) {
                current.put(event.get("type").asText() + "|" + event.get("state_key").asText(), event);
            }
        }
        return current;
    }

    private String membership(String room, String user, long upTo) {
        ObjectNode member = currentState(room, upTo).get("m.room.member|" + user);
        return member == null ? null : member.path("content").path("membership").asText(null);
    }

    private String joined(String room, String user) {
        if (!"join".equals(membership(room, user, Long.MAX_VALUE))) throw error(403, "M_FORBIDDEN", "not in room " + room);
        return room;
    }

    private static ObjectNode clean(ObjectNode event) {
        ObjectNode copy = event.deepCopy();
        copy.remove("pos");
        return copy;
    }

    private List<String> rooms() {
        List<String> rooms = new ArrayList<>();
        for (ObjectNode event : state.all("mxEvent")) {
            if ("m.room.create".equals(event.get("type").asText())) rooms.add(event.get("room_id").asText());
        }
        return rooms;
    }

    private Object sync(Req r, String user) {
        String since = r.query.get("since");
        long from = since == null ? -1 : parse(since);
        long timeout = r.query.containsKey("timeout") ? Math.min(Long.parseLong(r.query.get("timeout")), 30_000L) : 0;
        long deadline = System.currentTimeMillis() + timeout;
        while (true) {
            ObjectNode join = obj();
            ObjectNode leave = obj();
            for (String room : rooms()) {
                String now = membership(room, user, Long.MAX_VALUE);
                ObjectNode joinEvent = currentState(room, Long.MAX_VALUE).get("m.room.member|" + user);
                if ("join".equals(now)) {
                    // A room joined after the since token comes whole, as on a first sync.
                    boolean whole = from < 0 || joinEvent.get("pos").asLong() > from;
                    ObjectNode section = roomSection(room, whole ? -1 : from);
                    if (section != null) join.set(room, section);
                } else if (now != null && from >= 0 && joinEvent.get("pos").asLong() > from) {
                    leave.set(room, obj("timeline", obj("events", JSON.createArrayNode().add(clean(joinEvent)))));
                }
            }
            long next = positionNow();
            if (join.size() > 0 || leave.size() > 0 || from < 0 || System.currentTimeMillis() >= deadline
                    || !state.await(deadline - System.currentTimeMillis())) {
                return obj("next_batch", String.valueOf(Math.max(next, from)), "rooms", obj("join", join, "leave", leave));
            }
        }
    }

    private long positionNow() {
        return state.current("mxEvent");
    }

    /** A joined room's part of a sync after a position (-1: the whole room), or null if nothing is new. */
    private ObjectNode roomSection(String room, long from) {
        List<ObjectNode> events = new ArrayList<>();
        for (ObjectNode event : state.where("mxEvent", "room_id", room)) {
            if (event.get("pos").asLong() > from && (from >= 0 || !event.has("state_key"))) events.add(event);
        }
        ObjectNode receipts = obj();
        for (ObjectNode receipt : state.where("receipt", "room_id", room)) {
            if (receipt.get("pos").asLong() > from) {
                ObjectNode read = receipts.withObjectProperty(receipt.get("event_id").asText()).withObjectProperty("m.read");
                read.set(receipt.get("user").asText(), obj("ts", receipt.get("ts")));
            }
        }
        if (from >= 0 && events.isEmpty() && receipts.size() == 0) return null;
        boolean limited = events.size() > TIMELINE;
        if (limited) events = events.subList(events.size() - TIMELINE, events.size());
        List<ObjectNode> timeline = new ArrayList<>();
        for (ObjectNode event : events) timeline.add(clean(event));
        long first = events.isEmpty() ? positionNow() : events.get(0).get("pos").asLong() - 1;
        List<ObjectNode> stateEvents = new ArrayList<>();
        if (from < 0) for (ObjectNode event : currentState(room, Long.MAX_VALUE).values()) stateEvents.add(clean(event));
        ObjectNode ephemeral = obj("events", JSON.createArrayNode());
        if (receipts.size() > 0) {
            ephemeral.withArray("events").add(obj("type", "m.receipt", "room_id", room, "content", receipts));
        }
        return obj("timeline", obj("events", array(timeline), "limited", limited, "prev_batch", String.valueOf(first)),
                "state", obj("events", array(stateEvents)), "ephemeral", ephemeral);
    }

    private Object messages(Req r, String room) {
        // A request without dir pages backwards in this stub, while the Matrix spec makes dir a
        // required parameter.
        boolean back = !"f".equals(r.query.get("dir"));
        long from = r.query.containsKey("from") ? parse(r.query.get("from")) : back ? Long.MAX_VALUE : -1;
        long to = r.query.containsKey("to") ? parse(r.query.get("to")) : back ? -1 : Long.MAX_VALUE;
        int limit = r.query.containsKey("limit") ? Integer.parseInt(r.query.get("limit")) : 10;
        List<ObjectNode> events = state.where("mxEvent", "room_id", room);
        List<ObjectNode> chunk = new ArrayList<>();
        long end = from;
        for (int i = 0; i < events.size() && chunk.size() < limit; i++) {
            ObjectNode event = events.get(back ? events.size() - 1 - i : i);
            long position = event.get("pos").asLong();
            boolean inside = back ? position <= from && position > to : position > from && position <= to;
            if (!inside) continue;
            chunk.add(clean(event));
            end = back ? position - 1 : position;
        }
        ObjectNode answer = obj("chunk", array(chunk), "start", String.valueOf(from == Long.MAX_VALUE ? positionNow() : from));
        if (!chunk.isEmpty()) answer.put("end", String.valueOf(end));
        return answer;
    }

    private static long parse(String token) {
        try {
            return Long.parseLong(token);
        } catch (NumberFormatException e) {
            throw error(400, "M_INVALID_PARAM", "bad token " + token);
        }
    }
}
