// Stand-in for the vendor backend's and chat server's data: an in-memory store of JSON records by collection and id, with the Java API a run uses to give it accounts, organisations and alerts.
package backend;

import static backend.BackendServer.JSON;
import static backend.BackendServer.obj;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Records are Jackson ObjectNodes under the JSON names of the app's own model classes, so most
 * answers are a record or a pick of its fields. Every method locks this object; the routes run each
 * request under the same lock, and a chat long poll waits on it until {@link #changed()} or
 * {@link #close()}. Codes the backend would send by SMS, e-mail, voice call or push are not sent:
 * they go to the "outbox" collection (kind, to, signinId, text or type) and to {@link #outboxListener}.
 *
 * Collections: signin, token, admin, subscriber, subaccount, recipient, availabilityStatus,
 * responseStatus, cad, audio, event, response, caller, message, delivery, group, announcement,
 * announcementRead, poi, poiType, poiCategory, poiAttribute, file, detector, pushToken, device,
 * code, outbox, troubleshooting; for chat: mxToken, mxEvent, receipt, media, filter, pusher,
 * pushRule, txn. A run may read or change any record with {@link #get} and {@link #all}.
 */
public final class BackendState {
    private final Map<String, LinkedHashMap<String, ObjectNode>> data = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private boolean closed;
    /** Called with each outbox entry as it is written (for example to hand pushes to a push stand-in). */
    public volatile Consumer<ObjectNode> outboxListener;

    // ---- the generic store ----

    public synchronized int nextId(String collection) {
        int next = counters.getOrDefault(collection, 0) + 1;
        counters.put(collection, next);
        return next;
    }

    /** The last id handed out for a collection (0 before the first). */
    public synchronized int current(String collection) {
        return counters.getOrDefault(collection, 0);
    }

    public synchronized ObjectNode put(String collection, Object id, ObjectNode record) {
        data.computeIfAbsent(collection, c -> new LinkedHashMap<>()).put(String.valueOf(id), record);
        return record;
    }

    public synchronized ObjectNode get(String collection, Object id) {
        LinkedHashMap<String, ObjectNode> records = data.get(collection);
        return records == null || id == null ? null : records.get(String.valueOf(id));
    }

    public synchronized ObjectNode remove(String collection, Object id) {
        LinkedHashMap<String, ObjectNode> records = data.get(collection);
        return records == null ? null : records.remove(String.valueOf(id));
    }

    public synchronized List<ObjectNode> all(String collection) {
        LinkedHashMap<String, ObjectNode> records = data.get(collection);
        return records == null ? new ArrayList<>() : new ArrayList<>(records.values());
    }

    public synchronized void removeWhere(String collection, String field, Object value) {
        LinkedHashMap<String, ObjectNode> records = data.get(collection);
        if (records != null) {
            records.values().removeIf(record -> record.hasNonNull(field) && record.get(field).asText().equals(String.valueOf(value)));
        }
    }

    /** Records whose field has the given value, compared as text ("12" matches 12). */
    public synchronized List<ObjectNode> where(String collection, String field, Object value) {
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode record : all(collection)) {
            if (record.hasNonNull(field) && value != null && record.get(field).asText().equals(String.valueOf(value))) {
                found.add(record);
            }
        }
        return found;
    }

    public synchronized ObjectNode first(String collection, String field, Object value) {
        List<ObjectNode> found = where(collection, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Forgets every record and counter, as at start. */
    public synchronized void clear() {
        data.clear();
        counters.clear();
        changed();
    }

    /** Wakes chat long polls after a change. */
    public synchronized void changed() {
        notifyAll();
    }

    /** Waits up to the given time for a change; false once closed. */
    synchronized boolean await(long millis) {
        if (closed || millis <= 0) return !closed;
        try {
            wait(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        return !closed;
    }

    synchronized void close() {
        closed = true;
        notifyAll();
    }

    // ---- helpers the routes share ----

    static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /** "yyyy-MM-dd HH:mm:ss" in UTC, the form the app parses. */
    static String timestamp(long epochSeconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(epochSeconds * 1000L);
    }

    synchronized String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        return token.toString();
    }

    synchronized String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    static String md5(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes an outbox entry: what the backend would have sent by push, SMS, e-mail or call. */
    public synchronized ObjectNode send(String kind, String to, Object signinId, ObjectNode content) {
        int id = nextId("outbox");
        ObjectNode entry = obj("id", id, "kind", kind, "to", to, "signinId", signinId, "time", nowSeconds());
        entry.setAll(content);
        put("outbox", id, entry);
        Consumer<ObjectNode> listener = outboxListener;
        if (listener != null) listener.accept(entry);
        return entry;
    }

    /** A fresh code of a kind (phone, email, auth) for a signin, sent to the given address. */
    synchronized String issueCode(String kind, Object signinId, String to) {
        String code = newCode();
        put("code", kind + ":" + signinId, obj("code", code, "kind", kind, "signinId", signinId, "to", to));
        send("email".equals(kind) || "auth".equals(kind) ? "email" : "sms", to, signinId, obj("text", code));
        return code;
    }

    /** The last code of a kind sent for a signin, as a run reads it from the "message" it got. */
    public synchronized String code(String kind, int signinId) {
        ObjectNode code = get("code", kind + ":" + signinId);
        return code == null ? null : code.get("code").asText();
    }

    /** Sends a push to every push token of a signin. */
    synchronized void push(Object signinId, String type, ObjectNode payload) {
        for (ObjectNode token : where("pushToken", "signinId", signinId)) {
            send("push", token.path("pushToken").asText(), signinId, obj("type", type, "data", payload));
        }
    }

    /** The recipients (organisation memberships) of a signin. */
    synchronized List<ObjectNode> recipientsOf(Object signinId) {
        return where("recipient", "signinId", signinId);
    }

    /** True when the signin belongs to the subscriber, and to the sub-account where one is given. */
    synchronized boolean sees(Object signinId, JsonNode subscriberId, JsonNode subAccountId) {
        for (ObjectNode recipient : recipientsOf(signinId)) {
            if (!recipient.path("subscriberId").asText().equals(subscriberId.asText())) continue;
            if (subAccountId == null || subAccountId.isNull() || subAccountId.isMissingNode()
                    || recipient.path("subAccountId").isNull()
                    || recipient.path("subAccountId").asText().equals(subAccountId.asText())) {
                return true;
            }
        }
        return false;
    }

    // ---- the Java API a run uses to give the stand-in its data ----

    /**
     * A sign-in account. A null username makes a person the organisation knows (by phone) who has
     * not signed up yet: the app's sign-up finds it by phone number and completes it.
     */
    public synchronized int addUser(String username, String password, String firstName, String lastName,
                                    String email, String phone) {
        int id = nextId("signin");
        ObjectNode ptext = obj("push", true, "email", false, "text", false);
        ObjectNode pblast = obj("push", true, "email", false, "call", false);
        put("signin", id, obj("signinId", id, "userName", username, "password", password, "firstName", firstName,
                "lastName", lastName, "displayName", firstName, "email", email, "phone", phone, "optIn", false,
                "signinValidated", username == null ? 0 : 1, "emailValidated", email == null ? 0 : 1,
                "phoneValidated", phone == null ? 0 : 1, "isSponsor", false, "ptext", ptext, "pblast", pblast));
        return id;
    }

    /** An organisation (subscriber). */
    public synchronized int addSubscriber(String name) {
        int id = nextId("subscriber");
        put("subscriber", id, obj("id", String.valueOf(id), "name", name, "localization", "en_US", "timeZone", 0,
                "timeZoneDisplay", "UTC", "aTone", 0, "bTone", 0, "prioriotyBlastEnabled", true, "dialInCode", 0, "features", 0L));
        return id;
    }

    /**
     * A sub-account of an organisation, with the feature bits the app reads for it (0 = none) and
     * whether availability is kept for it.
     */
    public synchronized int addSubAccount(int subscriberId, String name, long features, boolean availability) {
        int id = nextId("subaccount");
        ObjectNode subscriber = get("subscriber", subscriberId);
        put("subaccount", id, obj("id", id, "name", name, "subscriber_id", String.valueOf(subscriberId),
                "subscriber", subscriber == null ? null : subscriber.path("name").asText(), "cad_alerts", "1",
                "timeZone", "UTC", "timeZoneDisplay", "UTC", "features", features, "availabilityEnabled", availability ? 1 : 0));
        return id;
    }

    /**
     * Makes a signin a recipient (member) of an organisation, in a sub-account or none, with the
     * ACL bit masks the app reads for it (account, alert, map, message, chat).
     */
    public synchronized int addRecipient(int signinId, int subscriberId, Integer subAccountId, long account, long alert,
                                         long map, long message, long chat) {
        int id = nextId("recipient");
        ObjectNode signin = get("signin", signinId);
        ObjectNode subscriber = get("subscriber", subscriberId);
        ObjectNode subAccount = subAccountId == null ? null : get("subaccount", subAccountId);
        boolean availability = subAccount != null && subAccount.path("availabilityEnabled").asInt() == 1;
        ObjectNode recipient = obj("id", String.valueOf(id), "recipientId", id, "signinId", signinId,
                "subscriberId", subscriberId, "subAccountId", subAccountId,
                "subscriberName", subscriber == null ? null : subscriber.path("name").asText(),
                "subAccountName", subAccount == null ? null : subAccount.path("name").asText(),
                "mobileNumber", signin == null ? null : signin.path("phone").asText(null),
                "emailAddress", signin == null ? null : signin.path("email").asText(null),
                "onDuty", true, "isSponsor", false, "notificationsEnabled", true, "mobileNotificationsEnabled", true,
                "voiceNotificationsEnabled", true, "textNotificationsEnabled", true, "observeDaylightSavingsTime", true,
                "allowRecipientModifications", true, "timeZoneId", "UTC", "defaultBlackoutStart", 0,
                "defaultBlackoutEnd", 0, "voiceMailDelay", "0", "smartphones", new String[0],
                "availabilityEnabled", availability ? "1" : "0", "subscriberSubAccountAvailEnabled", availability ? "1" : "0",
                "availOverride", 0, "canRequestAvail", 0,
                "acl", obj("account", account, "alert", alert, "map", map, "message", message, "chat", chat));
        ObjectNode alerts = obj("enabled", true, "blackoutEnabled", false, "dailyTestEnabled", false,
                "blackoutStartTime", 0, "blackoutEndTime", 0);
        recipient.set("settings", obj("id", String.valueOf(id), "organizationId", String.valueOf(subscriberId),
                "recipientId", String.valueOf(id), "subscriberId", String.valueOf(subscriberId),
                "subAccountId", subAccountId == null ? null : String.valueOf(subAccountId), "isSponsor", false,
                "disableAllNotifications", false, "text", alerts, "voice", alerts.deepCopy(), "app", alerts.deepCopy(),
                "prealerts", alerts.deepCopy(), "iosCritical", obj("enabled", false)));
        put("recipient", id, recipient);
        return id;
    }

    /** An administrator login that a signin may link to; linking lets it send priority messages. */
    public synchronized int addAdmin(String username, String password, int subscriberId) {
        int id = nextId("admin");
        put("admin", id, obj("adminId", String.valueOf(id), "username", username, "password", password,
                "subscriberId", subscriberId, "canSendPText", true, "canSendPBlast", true));
        return id;
    }

    /** An availability status of a category (the app knows categories 1 available, 2 maybe, 3 unavailable). */
    public synchronized void addAvailabilityStatus(int categoryId, String categoryName, int statusId, String statusName) {
        put("availabilityStatus", statusId, obj("statusId", statusId, "statusName", statusName,
                "categoryId", categoryId, "categoryName", categoryName));
    }

    /** An organisation's own availability status: only its sub-accounts list it. */
    public synchronized void addAvailabilityStatus(int subscriberId, int categoryId, String categoryName, int statusId, String statusName) {
        addAvailabilityStatus(categoryId, categoryName, statusId, statusName);
        get("availabilityStatus", statusId).put("subscriberId", subscriberId);
    }

    /** A response status (the app knows 1 station, 2 scene, 3 unable) with its category. */
    public synchronized void addResponseStatus(int statusId, String statusName, int categoryId, String categoryName) {
        put("responseStatus", statusId, obj("statusId", statusId, "statusName", statusName,
                "categoryId", categoryId, "categoryName", categoryName));
    }

    /** Opens responses to an alert for the given minutes: a response event and its link. */
    private ObjectNode openEvent(int subscriberId, Integer subAccountId, int minutes) {
        int eventId = nextId("eventId");
        int linkId = nextId("event");
        long now = nowSeconds();
        return put("event", linkId, obj("eventId", eventId, "eventLinkId", linkId, "subscriberId", subscriberId,
                "subAccountId", subAccountId, "eventCreation", now, "eventExpiry", now + minutes * 60L));
    }

    /**
     * A CAD alert for an organisation (and sub-account, or null), with the CAD fields under the JSON
     * names of EDCadAlertDetails.EDCadAlert (nature, street_address, city, lat, long, ...; redact_info
     * is 0, caller details shown, unless the fields give it), and an
     * optional "esoResult" text for the ESO lookup. Responses stay open for responseMinutes (0: none).
     * Each member gets a CAD push in the outbox, with the url of the alert's notification document
     * (served under /files/). Returns the alert id.
     */
    public synchronized int deliverCadAlert(int subscriberId, Integer subAccountId, Map<String, ?> fields,
                                            int responseMinutes) {
        int id = nextId("cad");
        long now = nowSeconds();
        ObjectNode subscriber = Objects.requireNonNull(get("subscriber", subscriberId), "no such subscriber");
        ObjectNode cad = obj("id", String.valueOf(id), "org_id", String.valueOf(subscriberId),
                "org_name", subscriber.path("name").asText(), "subscriber_id", subscriberId,
                "subaccount_id", subAccountId, "sortTime", timestamp(now), "utc_time", timestamp(now),
                "displayTime", timestamp(now), "displayTimeZone", "UTC", "created_at", timestamp(now),
                "response_enabled", responseMinutes > 0 ? "YES" : "NO", "redact_info", 0);
        cad.setAll((ObjectNode) JSON.valueToTree(fields));
        cad.put("id", String.valueOf(id));
        if (responseMinutes > 0) {
            ObjectNode event = openEvent(subscriberId, subAccountId, responseMinutes);
            event.put("cadId", id);
            cad.put("event_id", event.get("eventId").asText());
            cad.put("response_event_link_id", event.get("eventLinkId").asText());
            cad.put("response_event_expiry", timestamp(event.get("eventExpiry").asLong()));
        }
        put("cad", id, cad);
        ObjectNode push = obj("id", String.valueOf(id), "location", cad.path("street_address").asText(null),
                "nature", cad.path("nature").asText(null), "org_id", String.valueOf(subscriberId),
                "org_name", subscriber.path("name").asText(), "event_id", cad.path("event_id").asText(null),
                "response_event_link_id", cad.path("response_event_link_id").asText(null),
                "notify_time", timestamp(now), "display_time", timestamp(now), "display_time_zone", "UTC");
        putFile("cad-" + id + ".json", "cad-" + id + ".json", "application/json", push.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), null, false);
        push.put("url", "https://api.alerts.example/files/cad-" + id + ".json");
        for (ObjectNode recipient : where("recipient", "subscriberId", subscriberId)) {
            if (sees(recipient.get("signinId").asInt(), cad.get("subscriber_id"), cad.get("subaccount_id"))) {
                push(recipient.get("signinId").asInt(), "CAD", push);
            }
        }
        return id;
    }

    /**
     * An audio (tone-out) alert recorded by a detector; the recording is kept under filename and
     * served at https://audio.service.example/files/{filename}. Returns the alert id.
     */
    public synchronized int deliverAudioAlert(int subscriberId, Integer subAccountId, String detectorName,
                                              String filename, byte[] audio, int responseMinutes) {
        int id = nextId("audio");
        long now = nowSeconds();
        ObjectNode subscriber = Objects.requireNonNull(get("subscriber", subscriberId), "no such subscriber");
        putFile(filename, filename, "audio/mpeg", audio, null, true);
        ObjectNode alert = obj("id", id, "organization", subscriber.path("name").asText(), "subscriberId", subscriberId,
                "subAccountId", subAccountId, "filename", filename,
                "alertUrl", "https://audio.service.example/files/" + filename, "time", timestamp(now),
                "sortTime", timestamp(now), "displayTime", timestamp(now), "displayTimeZone", "UTC", "detectorName", detectorName,
                "detectorNickname", detectorName, "responseEnable", responseMinutes > 0 ? "YES" : "NO");
        if (responseMinutes > 0) {
            ObjectNode event = openEvent(subscriberId, subAccountId, responseMinutes);
            event.put("staddId", id);
            alert.put("expiryTime", timestamp(event.get("eventExpiry").asLong()));
            alert.put("eventId", event.get("eventId").asInt());
            alert.put("eventLinkId", event.get("eventLinkId").asInt());
        }
        put("audio", id, alert);
        for (ObjectNode recipient : where("recipient", "subscriberId", subscriberId)) {
            if (sees(recipient.get("signinId").asInt(), alert.get("subscriberId"), alert.get("subAccountId"))) {
                push(recipient.get("signinId").asInt(), "AUDIO", obj("url", alert.get("alertUrl").asText(),
                        "org", alert.get("organization").asText(), "detector", detectorName, "alert_time", String.valueOf(now)));
            }
        }
        return id;
    }

    /** A caller location for a CAD alert, under the JSON names of EDCaller.Result. */
    public synchronized void addCallerLocation(int cadId, Map<String, ?> fields) {
        ObjectNode caller = (ObjectNode) JSON.valueToTree(fields);
        caller.put("cadId", cadId);
        put("caller", nextId("caller"), caller);
    }

    /** Stores a file (POI attachment, voice message, alert audio) served at /files/{guid}. */
    synchronized ObjectNode putFile(String guid, String name, String type, byte[] content, Long poiId, boolean shared) {
        return put("file", guid, obj("guid", guid, "name", name, "type", type, "checksum", md5(content),
                "byte_count", content.length, "is_shared", shared, "poiId", poiId, "content", content));
    }

    /** A message group of an organisation with its members (recipient ids). */
    public synchronized int addGroup(int subscriberId, String name, String description, int... recipientIds) {
        int id = nextId("group");
        ArrayNode members = JSON.createArrayNode();
        for (int recipientId : recipientIds) members.add(recipientId);
        put("group", id, obj("id", id, "name", name, "description", description, "subscriberId", subscriberId,
                "getRecipientsUrl", "/dashboard/api/v2/group/membership/" + id, "members", members));
        return id;
    }

    /** A priority text from a member to the given recipients (member ids), stored and sent as the backend's send does. */
    public synchronized int sendPriorityText(int senderSigninId, String text, int... recipientIds) {
        List<Integer> to = new ArrayList<>();
        for (int recipientId : recipientIds) to.add(recipientId);
        return new DashboardRoutes(this).sendPriority(senderSigninId, 1, text, to, null).get("signinMessageId").asInt();
    }

    /** A system announcement shown to every signin until read. */
    public synchronized int addAnnouncement(String header, String hero, String message, boolean dismissable) {
        int id = nextId("announcement");
        put("announcement", id, obj("systemMessageId", id, "systemHeader", header, "systemHero", hero,
                "systemMessage", message, "messageTypeId", 1, "messageCreated", timestamp(nowSeconds()),
                "isDismissable", dismissable ? 1 : 0));
        return id;
    }

    /** A POI category, type and attribute type, under the names of EDPoiProperties. */
    public synchronized void addPoiCategory(int categoryId, String name, int sortOrder) {
        put("poiCategory", categoryId, obj("poi_category_id", categoryId, "category_name", name, "sort_order", sortOrder));
    }

    public synchronized void addPoiType(int typeId, String description, int categoryId, int detailLevel) {
        put("poiType", typeId, obj("poi_type_id", typeId, "type_description", description,
                "poi_category_id", categoryId, "poi_detail_level", detailLevel, "show_on_override", false));
    }

    public synchronized void addPoiAttributeType(int attributeTypeId, String name, int typeId) {
        put("poiAttribute", attributeTypeId, obj("poi_attribute_type_id", attributeTypeId,
                "poi_attribute_name", name, "poi_type_id", typeId));
    }

    /** A POI of an organisation, in service and with no attributes, as the app's add request stores one. */
    public synchronized long addPoi(int subscriberId, String name, int typeId, double lat, double lon) {
        long id = nextId("poi");
        put("poi", id, obj("poiId", id, "poiDisplayId", nextId("poiDisplay:" + subscriberId), "ownSubId", subscriberId,
                "dispSubId", subscriberId, "ownSAId", -1, "dispSAId", -1, "poiAddressEdited", false, "poiName", name,
                "poiTypeId", typeId, "inService", 1, "attributes", List.of(), "lat", lat, "lon", lon,
                "poiLastUpdate", nowSeconds()));
        return id;
    }

    /** A streamable detector (scanner feed) of an organisation, under the names of EDStreamableDetector. */
    public synchronized int addDetector(int subscriberId, String name, String nickname, String feedMount, boolean online) {
        int id = nextId("detector");
        put("detector", id, obj("id", String.valueOf(id), "subscriberId", subscriberId, "streamerId", String.valueOf(id),
                "detectorName", name, "nickname", nickname, "feedMount", feedMount, "feedRelay", null,
                "feedPort", "443", "feedStatus", online ? "1" : "0", "feedListeners", "0",
                "lastCheckIn", timestamp(nowSeconds())));
        return id;
    }

    /** The chat user id of a sign-in. */
    public static String chatUserId(int signinId) {
        return "@" + signinId + ":" + BackendServer.CHAT_HOST;
    }

    /** Appends an event to a chat room at the next stream position; state events carry a state key. */
    synchronized ObjectNode chatEvent(String room, String type, String sender, String stateKey, ObjectNode content) {
        int position = nextId("mxEvent");
        ObjectNode event = obj("event_id", "$" + position + ":" + BackendServer.CHAT_HOST, "type", type, "sender", sender,
                "origin_server_ts", System.currentTimeMillis(), "content", content, "room_id", room, "pos", position);
        if (stateKey != null) event.put("state_key", stateKey);
        put("mxEvent", position, event);
        if ("m.room.message".equals(type)) pushChatEvent(event);
        changed();
        return event;
    }

    /**
     * The chat server's pushers: a message goes, through the push gateway, as a MATRIX_CHAT push to
     * the pushkey of each pusher of the room's other joined members.
     */
    private void pushChatEvent(ObjectNode event) {
        String room = event.get("room_id").asText();
        Map<String, ObjectNode> latest = new HashMap<>();
        for (ObjectNode state : where("mxEvent", "room_id", room)) {
            if (state.has("state_key")) latest.put(state.get("type").asText() + "|" + state.get("state_key").asText(), state);
        }
        ObjectNode sender = latest.get("m.room.member|" + event.get("sender").asText());
        ObjectNode name = latest.get("m.room.name|");
        for (ObjectNode pusher : all("pusher")) {
            String user = pusher.path("user").asText();
            ObjectNode member = latest.get("m.room.member|" + user);
            if (user.equals(event.get("sender").asText()) || member == null
                    || !"join".equals(member.path("content").path("membership").asText())) continue;
            send("push", pusher.path("pushkey").asText(), Integer.parseInt(user.substring(1, user.indexOf(':'))),
                    obj("type", "MATRIX_CHAT", "data", obj("event_id", event.get("event_id"), "room_id", room,
                            "sender", event.get("sender"), "content", event.get("content").toString(),
                            "sender_display_name", sender == null ? null : sender.path("content").path("displayname").asText(null),
                            "room_name", name == null ? null : name.path("content").path("name").asText(null))));
        }
    }

    /** Sets a sign-in's membership of a chat room (join, invite, leave, ban). */
    public synchronized void chatMembership(String roomId, int signinId, String membership) {
        ObjectNode signin = get("signin", signinId);
        String name = signin == null ? null : signin.path("displayName").asText(signin.path("firstName").asText(null));
        chatEvent(roomId, "m.room.member", chatUserId(signinId), chatUserId(signinId),
                obj("membership", membership, "displayname", name));
    }

    /** A chat room made by a sign-in, with a name and topic, that the given sign-ins join. */
    public synchronized String addChatRoom(int creatorSigninId, String name, String topic, int... memberSigninIds) {
        String room = "!" + nextId("room") + ":" + BackendServer.CHAT_HOST;
        String creator = chatUserId(creatorSigninId);
        chatEvent(room, "m.room.create", creator, "", obj("creator", creator));
        chatMembership(room, creatorSigninId, "join");
        chatEvent(room, "m.room.name", creator, "", obj("name", name));
        if (topic != null) chatEvent(room, "m.room.topic", creator, "", obj("topic", topic));
        for (int member : memberSigninIds) if (member != creatorSigninId) chatMembership(room, member, "join");
        return room;
    }

    /** A text message from a sign-in to a chat room; returns its event id. */
    public synchronized String chatMessage(String roomId, int signinId, String body) {
        return chatEvent(roomId, "m.room.message", chatUserId(signinId), null, obj("msgtype", "m.text", "body", body))
                .get("event_id").asText();
    }

    /** The records of a collection as plain maps, for a run to read. */
    public synchronized List<Map<String, Object>> records(String collection) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ObjectNode record : all(collection)) list.add(JSON.convertValue(record, new TypeReference<Map<String, Object>>() { }));
        return list;
    }

    static String guid() {
        return UUID.randomUUID().toString();
    }
}
