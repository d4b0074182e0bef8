package app.chat;

import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.data.models.ChatEventDetails;
import com.zalsator.meltavan.data.models.ChatRoomEventDetails;
import com.zalsator.meltavan.data.models.ChatRoomUnsentDetails;
import com.zalsator.meltavan.data.models.ChatUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Turns the cached rows of a room into its chat items, newest first as the rows come. Kind 0 maps
 * the unsent rows (ChatRoomUnsentDetails), kind 1 the stored events (ChatRoomEventDetails), where
 * deleted and hidden events are left out. Rows that are no message are left out too.
 */
public final class HistoryMapper implements Function1 {
    public final SyncViewModel viewModel;
    public final int kind;

    public HistoryMapper(SyncViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object rows) {
        List items = new ArrayList();
        for (Object row : (List) rows) {
            ChatItem item;
            switch (this.kind) {
                case 0:
                    item = toUnsentItem((ChatRoomUnsentDetails) row, this.viewModel.userId);
                    break;
                default:
                    item = toEventItem((ChatRoomEventDetails) row, this.viewModel.userId);
                    break;
            }
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /** A stored event's item, or null for a missing, deleted or hidden event. */
    public static ChatItem toEventItem(ChatRoomEventDetails row, String userId) {
        if (row == null || row.event == null || row.event.isDeleted || row.event.isHidden) {
            return null;
        }
        return toItem(row, userId);
    }

    /**
     * An unsent row's item, or null for a missing row. A sender not (yet) in chat_users is shown
     * by its id.
     */
    public static ChatItem toUnsentItem(ChatRoomUnsentDetails row, String userId) {
        if (row == null || row.event == null) {
            return null;
        }
        if (row.sender == null) {
            row.sender = new ChatUser();
            row.sender.id = row.event.senderId;
        }
        return toItem(row, userId);
    }

    /**
     * One m.room.message row as the item its msgtype shows as: m.image an image item, m.file a
     * file item, m.location a location item, any other (text, emote, notice...) a message. An
     * unsent image or file carries its local uri, a sent one its mxc url. Times are in seconds;
     * the row is the user's own when its sender is userId. Other event types give null.
     */
    public static ChatItem toItem(ChatEventDetails row, String userId) {
        if (!"m.room.message".equals(row.getType())) {
            return null;
        }
        Map<String, Object> content = row.getContent();
        String msgtype = string(content.get("msgtype"));
        if (msgtype == null) {
            return null;
        }
        String id = row.getId();
        String body = string(content.get("body"));
        long time = row.getTime();
        boolean own = userId != null && userId.equals(row.getSenderId());
        StringTriple sender = row.getSender();
        int status = row.getStatus();
        Map info = content.get("info") instanceof Map ? (Map) content.get("info") : new HashMap();
        switch (msgtype) {
            case "m.image":
                return new TextMessageItem(id, body, string(content.get("url")), string(content.get("uri")),
                        string(info.get("mimetype")), number(info.get("size")), (int) number(info.get("w")),
                        (int) number(info.get("h")), time, own, sender, status);
            case "m.file": {
                String fileName = string(content.get("filename"));
                return new ChatFileMessage(id, body, string(content.get("url")), string(content.get("uri")),
                        fileName != null ? fileName : body, number(info.get("size")), time, own, sender, status);
            }
            case "m.location": {
                LatLng location = parseGeoUri(string(content.get("geo_uri")));
                return location == null ? null : new LocationMessageItem(id, location, time, own, sender, status);
            }
            default:
                return new ChatMessage(id, msgtype, body != null ? body : "", string(content.get("formatted_body")),
                        string(content.get("format")), time, own, sender, status);
        }
    }

    /** "geo:lat,lng" (with optional ";..." parameters) as a LatLng; null when it does not parse. */
    static LatLng parseGeoUri(String geoUri) {
        if (geoUri == null || !geoUri.startsWith("geo:")) {
            return null;
        }
        String[] parts = geoUri.substring(4).split(";")[0].split(",");
        try {
            return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(Object value) {
        return value != null ? value.toString() : null;
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }
}
